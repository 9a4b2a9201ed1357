package com.PrilaTra.frame.listener;

public interface ItemListener {

    /**
     * A selected frame is reported by both its asset path and its number.
     */
    void onItemSelected(String framePath, int frameNumber);
}
