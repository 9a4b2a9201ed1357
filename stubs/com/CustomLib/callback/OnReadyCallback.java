// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

/**
 * A piece of work run later on the UI thread.
 */
public interface OnReadyCallback {

    void onReady();
}
