package com.PrilaTra.frame.listener;

import android.graphics.Bitmap;

/**
 * An image load reports its start with the path, its bitmap, its progress in percent, or a failure.
 */
public interface ImageListener {

    void onLoadStart(String path);

    void onLoadComplete(Bitmap bitmap);

    void onLoadProgress(int progress);

    void onLoadFailed();
}
