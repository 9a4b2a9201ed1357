package com.PrilaTra.frame.listener;

/**
 * Text content and text size changes arrive through separate callbacks.
 */
public interface TextListener {

    void onTextChanged(String text);

    void onTextSizeChanged(int progress);
}
