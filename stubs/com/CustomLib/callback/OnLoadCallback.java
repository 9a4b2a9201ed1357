// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

/**
 * Work for a {@link LoadTask}: {@link #onLoad} runs off the UI thread, then {@link #onFinished}
 * runs on the UI thread unless the task was cancelled.
 */
public interface OnLoadCallback {

    /**
     * Runs on the background thread.
     *
     * @param running true while the task has not been cancelled
     */
    void onLoad(boolean running);

    /**
     * Runs on the UI thread after {@link #onLoad}; not called for a cancelled task.
     */
    void onFinished(LoadTask task);
}
