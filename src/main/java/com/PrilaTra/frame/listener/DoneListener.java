/*
 * Single no-argument callback that signals a finished action.
 */
package com.PrilaTra.frame.listener;

public interface DoneListener {

    void onDone();
}
