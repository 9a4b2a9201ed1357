// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.CustomLib.callback.ImageLoadCallback;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads images into views through Glide. Paths may be file paths or URIs, including
 * "file:///android_asset/..." for assets.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads the image into the view, then tells the callback (may be null) on the UI thread.
     */
    public static void loadImage(Context context, ImageView view, String path, ImageLoadCallback callback) {
        load(context, view, path, 0, 0, callback);
    }

    /**
     * Loads the image into the view, showing the placeholder drawable while loading and the error
     * drawable if it fails.
     */
    public static void loadImage(Context context, ImageView view, String path, int placeholderResId, int errorResId) {
        load(context, view, path, placeholderResId, errorResId, null);
    }

    private static void load(Context context, ImageView view, String path, int placeholderResId, int errorResId,
                             final ImageLoadCallback callback) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(path).asBitmap();
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            request = request.error(errorResId);
        }
        request.into(new BitmapImageViewTarget(view) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                super.onResourceReady(resource, animation);
                if (callback != null) {
                    callback.onImageLoaded(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onImageFailed();
                }
            }
        });
    }
}
