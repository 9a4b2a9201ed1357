/*
 * The panels that can be chosen: filter, frame or background.
 */
package com.PrilaTra.frame.type;

public enum PanelType {
    FILTER, FRAME, BACKGROUND
}
