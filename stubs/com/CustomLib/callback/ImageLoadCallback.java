// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.callback;

import android.graphics.Bitmap;

/**
 * Told when an image load into a view ends; called on the UI thread.
 */
public interface ImageLoadCallback {

    /**
     * @param bitmap the bitmap now shown in the view
     */
    void onImageLoaded(Bitmap bitmap);

    void onImageFailed();
}
