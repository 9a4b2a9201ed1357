package com.PrilaTra.frame.listener;

/**
 * Editor toolbar callbacks. The first six take an int tag, 1 for the release of a held button; the
 * last three take none.
 */
public interface ToolbarListener {

    void onZoomIn(int tag);

    void onZoomOut(int tag);

    void onRotateLeft(int tag);

    void onRotate(int tag);

    void onRotateRight(int tag);

    void onToolSelected(int tag);

    void onBackClick();

    void onDoneClick();

    void onSaveClick();

}
