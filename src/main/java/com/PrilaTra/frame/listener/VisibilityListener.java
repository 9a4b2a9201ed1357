package com.PrilaTra.frame.listener;

/**
 * Two no-argument visibility callbacks.
 */
public interface VisibilityListener {

    void onVisibilityF();

    void onVisibilityG();
}
