// Stand-in for the maker's collage library (com.MyCollage): a small working replacement written from what this app calls.
package com.MyCollage.type;

/**
 * What a ManagerCollage edits: a collage of the user's photos, or the cells under a photo frame.
 */
public enum CollageType {
    PHOTO_COLLAGE,
    PHOTO_FRAME
}
