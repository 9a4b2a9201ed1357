package com.PrilaTra.frame.listener;

/**
 * Editor toolbar callbacks. The first five take a touch type, 1 for the release of a held button,
 * and onToolSelected takes the tool's index; the last three take none.
 */
public interface ToolbarListener {

    void onZoomIn(int type);

    void onZoomOut(int type);

    void onRotateLeft(int type);

    void onRotate(int type);

    void onRotateRight(int type);

    void onToolSelected(int tool);

    void onBackClick();

    void onDoneClick();

    void onSaveClick();

}
