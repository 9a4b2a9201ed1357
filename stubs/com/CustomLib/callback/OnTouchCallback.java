// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told about a tap on a view: called with the ACTION_UP event of a touch that ended inside it.
 */
public interface OnTouchCallback {

    void onTouch(View view, MotionEvent event);
}
