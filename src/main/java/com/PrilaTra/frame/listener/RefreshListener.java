/*
 * Single no-argument callback that asks the listener to refresh.
 */
package com.PrilaTra.frame.listener;

public interface RefreshListener {

    void onRefresh();
}
