// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * View clean-up for views that are being thrown away.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Detaches drawables and listeners from a view and all its children so they do not keep
     * bitmaps or the activity alive. Does nothing for null.
     */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        view.setOnTouchListener(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof AdapterView) {
            return; // an AdapterView's children belong to its adapter
        }
        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }
}
