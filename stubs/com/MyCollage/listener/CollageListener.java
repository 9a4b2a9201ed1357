// Stand-in for the maker's collage library (com.MyCollage): a small working replacement written from what this app calls.
package com.MyCollage.listener;

/**
 * Events a ManagerCollage sends to its host (the editor activity), always on the UI thread.
 */
public interface CollageListener {

    /** A touch went down on the collage: true when it landed in a cell (now selected). */
    void onCollageTouched(boolean isContainerSelected);

    /** The frame overlay's alpha should change (0..1). */
    void onFrameAlphaChanged(float progress);

    /** An empty frame cell was tapped and selected: the host should let the user pick its photo. */
    void onReplacePhotoClick();

    /** A cell with a photo was selected: the host should show the item tools. */
    void onShowItemTools();
}
