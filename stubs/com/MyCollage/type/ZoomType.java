// Stand-in for the maker's collage library (com.MyCollage): a small working replacement written from what this app calls.
package com.MyCollage.type;

/**
 * Direction of a held zoom on the selected cell's photo.
 */
public enum ZoomType {
    ZOOM_IN,
    ZOOM_OUT
}
