package com.PrilaTra.frame.AllTab;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

/**
 * Loads editor images (asset paths, files or URLs) with Universal Image Loader, which AppSetup
 * sets up at start.
 */
public class ImageLoaderHelper {

    /**
     * A path with no scheme is a file when one exists there, otherwise an asset path.
     */
    public static void loadImage(Context context, String path, ImageLoadingCallback callback,
                                 ImageLoadingProgressListener progressListener) {
        String uri = path;
        if (!path.contains("://")) {
            uri = new File(path).exists() ? "file://" + path : "assets://" + path;
        }
        ImageLoader.getInstance().loadImage(uri, null, callback.getOptions(), callback, progressListener);
    }

    public static DisplayImageOptions createOptions(Context context, String path) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
