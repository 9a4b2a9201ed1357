/*
 * Reports a clicked layout item as a single int value.
 */
package com.PrilaTra.frame.listener;

public interface ValueListener {

    void onItemLayoutClick(int value);
}
