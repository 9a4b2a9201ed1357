package com.PrilaTra.frame.listener;

import android.graphics.Bitmap;

/**
 * An image arrives as a path, a bitmap or a resource id, or is cleared.
 */
public interface ImageListener {

    void onImagePath(String path);

    void onImageBitmap(Bitmap bitmap);

    void onImageResource(int resId);

    void onImageCleared();
}
