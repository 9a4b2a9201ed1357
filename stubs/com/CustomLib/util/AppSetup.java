// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written
// from what this app calls.
package com.CustomLib.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One-time setup of the library's shared services, called by the application: the image loader.
 */
public class AppSetup {

    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }
}
