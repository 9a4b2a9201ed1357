package com.PrilaTra.frame.listener;

/**
 * A tapped grid item reports its number and its file path through separate callbacks.
 */
public interface TextListener {

    void onPathSelected(String path);

    void onNumberSelected(int number);
}
