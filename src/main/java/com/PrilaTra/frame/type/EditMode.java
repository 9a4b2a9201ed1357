/*
 * The three editor modes: photo editor, photo collage and photo frame.
 */
package com.PrilaTra.frame.type;

public enum EditMode {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
