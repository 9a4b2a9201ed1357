package com.PrilaTra.frame.listener;

/**
 * The border sliders: corner, space and size, each passed its progress.
 */
public interface IndexListener {

    void onCornerChanged(int corner);

    void onSpaceChanged(int space);

    void onSizeChanged(int size);

}
