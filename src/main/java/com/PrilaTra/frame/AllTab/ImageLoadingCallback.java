package com.PrilaTra.frame.AllTab;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image loader listener that carries the display options its load is made with.
 */
public abstract class ImageLoadingCallback implements ImageLoadingListener {
    private final DisplayImageOptions options;

    public ImageLoadingCallback(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
