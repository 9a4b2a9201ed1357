// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

/**
 * Gets a {@link LoadTask} as soon as it is created, before it starts, so it can be cancelled later.
 */
public interface OnAddTaskCallback {

    void onTaskAdded(LoadTask task);
}
