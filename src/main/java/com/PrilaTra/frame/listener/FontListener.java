/*
 * Passes the chosen Typeface to the listener in one callback.
 */
package com.PrilaTra.frame.listener;

import android.graphics.Typeface;

public interface FontListener {

    void onFontSelected(Typeface typeface);
}
