/*
 * Produces the list of promoted apps: a fixed list of ten titles, store package names and icons,
 * minus those already installed on the device. The result keeps the fixed order, so the positions
 * the adapter sees count only the apps still offered.
 */
package com.PrilaTra.frame.moreapp;

import android.content.Context;

import com.PrilaTra.frame.R;
import com.CustomLib.util.ImageManager;

import java.util.ArrayList;

public class MoreAppHelper {


    /**
     * Returns a new list on each call, empty when all ten packages are installed. The context is
     * used only for the install check.
     */
    public static ArrayList<MoreAppItem> getMoreApps(Context context) {
        ArrayList<MoreAppItem> moreApps = new ArrayList<>();

        moreApps.add(new MoreAppItem("Photo Collage", "com.example.collage", R.drawable.icon_1));
        moreApps.add(new MoreAppItem("Photo Frame", "com.example.frame", R.drawable.icon_2));
        moreApps.add(new MoreAppItem("Couple Photo Frame", "com.example.couple.photo.frame", R.drawable.icon_3));
        moreApps.add(new MoreAppItem("Photo Frame Art", "com.example.photo.frame.art.photocollage", R.drawable.icon_4));
        moreApps.add(new MoreAppItem("Grid Frame Collage", "com.example.grid.frame.collage", R.drawable.icon_5));
        moreApps.add(new MoreAppItem("Waterfall Frame Collage", "com.example.waterfallframe.waterfallcollage.photoframe", R.drawable.icon_6));
        moreApps.add(new MoreAppItem("Beautiful Photo Collage", "com.example.beautiful.photo.collage", R.drawable.icon_7));
        moreApps.add(new MoreAppItem("Love Photo Frame 2016", "com.example.love.photo.frame", R.drawable.icon_8));
        moreApps.add(new MoreAppItem("Ocean Frame Collage", "com.example.oceanframe.oceancollage.photoframe", R.drawable.icon_9));
        moreApps.add(new MoreAppItem("Forest Frame Collage", "com.example.forestframe.forestcollage.photoframe", R.drawable.icon_10));

        // Apps already installed on the device are not offered
        ArrayList<MoreAppItem> installedApps = new ArrayList<>();
        for (MoreAppItem item : moreApps) {
            if (ImageManager.getInstance().isAppInstalled(item.getPackageName(), context)) {
                installedApps.add(item);
            }
        }

        // Removal runs as a second pass, since removing from moreApps inside the first for-each
        // loop would throw ConcurrentModificationException.
        for (MoreAppItem item : installedApps) {
            // MoreAppItem does not override equals, so remove matches by identity; this works
            // because installedApps holds the same objects taken from moreApps.
            moreApps.remove(item);
        }

        return moreApps;
    }


    /**
     * Plain mutable record of one promoted app; the constructor always replaces the empty-string
     * field defaults.
     */
    public static class MoreAppItem {

        String title = "";
        String packageName = "";
        int iconRes;

        public MoreAppItem(String title, String packageName, int iconRes) {
            this.title = title;
            this.packageName = packageName;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

}
