// Stand-in for the maker's collage library (com.MyCollage): a small working replacement written from what this app calls.
package com.MyCollage.type;

/**
 * Direction of a held rotation: ROTATE_L turns anticlockwise, ROTATE_R clockwise.
 */
public enum RotateType {
    ROTATE_L,
    ROTATE_R
}
