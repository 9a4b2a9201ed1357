package com.PrilaTra.frame;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * The app's background tasks run on a real thread and finish through the main looper: this runs
 * the main looper until a condition holds, or fails after ten seconds.
 */
public class Waiter {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
