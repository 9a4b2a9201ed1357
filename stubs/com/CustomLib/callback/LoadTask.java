// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A background task: runs {@link OnLoadCallback#onLoad} on a worker thread, then posts
 * {@link OnLoadCallback#onFinished} to the main looper. Tasks run one after another on a single
 * worker thread, in the order they were started.
 */
public class LoadTask {

    private static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CustomLib-LoadTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final OnLoadCallback callback;
    private volatile boolean cancelled;

    public LoadTask(OnLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Queues the task on the worker thread.
     */
    public void execute() {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                try {
                    callback.onLoad(true);
                } catch (final Throwable t) {
                    // Rethrown on the main thread, so a failure is not lost on the worker.
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException("LoadTask background work failed", t);
                        }
                    });
                    return;
                }
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callback.onFinished(LoadTask.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks the task cancelled: work not yet started is skipped and onFinished is not called.
     * Work already running is not interrupted.
     *
     * @return true if this call cancelled the task
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasCancelled = cancelled;
        cancelled = true;
        return !wasCancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
