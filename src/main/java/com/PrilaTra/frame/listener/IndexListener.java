package com.PrilaTra.frame.listener;

/**
 * Three separate index callbacks, each passed a single int.
 */
public interface IndexListener {

    void onIndexLChanged(int i);

    void onIndexMChanged(int i);

    void onIndexNChanged(int i);

}
