package com.PrilaTra.frame.listener;

/**
 * Four no-argument state callbacks, none carrying a payload.
 */
public interface StateListener {

    void onStateV();

    void onStateX();

    void onStateW();

    void onStateY();
}
