package com.PrilaTra.frame.listener;

/**
 * The tools that every editor mode shows: filter and text.
 */
public interface VisibilityListener {

    void onFilterToolClick();

    void onTextToolClick();
}
