package com.PrilaTra.frame;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Global application constants
 */
public class AppConstants {

    /**
     * A relative path with no leading slash. IMAGE_SAVE_DIR and the two paths built from it are
     * computed once, when the class is initialized, so reassigning this field later does not move
     * them.
     */
    public static String SD_FRAMES_DIR = "mnt/sdcard/Frames/";

    private static final String FRAMES_FOLDER_NAME = "Frames";
    public static final String FRAME_FOLDER = "frame";
    public static final String FRAME_FILE_PREFIX = "frame_";
    public static final String FRAME_PATH_FORMAT = FRAME_FOLDER + "/frame_%d.png";
    public static final String FRAME_ASSET_URL_FORMAT = "file:///android_asset/" + FRAME_PATH_FORMAT;

    /**
     * Has no trailing slash, unlike the URL formats in this class, so code that appends an asset
     * path to it must add the "/" itself.
     */
    public static final String ASSET_URL_PREFIX = "file:///android_asset";
    public static final String STICKER_FOLDER = "sticker";
    /**
     * The %s is replaced by the name of a sticker subfolder, and the URL points at the icon.png
     * inside that folder.
     */
    public static final String STICKER_ICON_URL_FORMAT = "file:///android_asset/sticker/%s/icon.png";
    public static final String IMAGE_DIR_NAME = "image";
    public static final String IMAGE_SAVE_DIR = SD_FRAMES_DIR + ".Image" + "/";
    /**
     * NOMEDIA_FILE_NAME and PNG_EXTENSION are declared further down but are compile-time constants,
     * so they are inlined here rather than read as null. This holds only while they stay final
     * literals. The result is "mnt/sdcard/Frames/.Image/.nomedia".
     */
    public static final String NOMEDIA_PATH = IMAGE_SAVE_DIR + AppConstants.NOMEDIA_FILE_NAME;
    /**
     * The same inlining applies to PNG_EXTENSION, so this evaluates to
     * "mnt/sdcard/Frames/.Image/TempTextEditor.png".
     */
    public static final String TEMP_TEXT_EDITOR_PATH = IMAGE_SAVE_DIR + "TempTextEditor" + AppConstants.PNG_EXTENSION;

    //TYPE COLLAGE
    public static final String LAYOUT_FOLDER = "layout";
    public static final String LAYOUT_PATH_FORMAT = LAYOUT_FOLDER + "/%d";
    public static final String LAYOUT_ASSET_URL_FORMAT = "file:///android_asset/" + LAYOUT_PATH_FORMAT + "/%d.png";

    //FILTER
    public static final String FILTER_FOLDER = "filter";

    //BACKGROUND
    public static final String BACKGROUND_FOLDER = "background";
    public static final String BACKGROUND_TYPE = "background";
    /**
     * The folder name and the file prefix are the same word, so an argument of 4 gives
     * "background/background4.png".
     */
    public static final String BACKGROUND_PATH_FORMAT = BACKGROUND_FOLDER + "/" + BACKGROUND_TYPE + "%d.png";
    public static final String BACKGROUND_ASSET_URL_FORMAT = "file:///android_asset/" + BACKGROUND_PATH_FORMAT;


    /**
     * Lower case with no leading dot, unlike JPG_EXTENSION and the PNG_ constants.
     */
    public static final String[] IMAGE_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static final int MAX_SELECTION_COUNT = 9;
    public static final int DEFAULT_GRID_SPAN = 2;

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> STORAGE_PERMISSIONS = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final String NOMEDIA_FILE_NAME = ".nomedia";
    /**
     * The Bundle keys from here down only work if the sending and the receiving screen read the
     * same constant; renaming a value breaks extras that are already in flight.
     */
    public static final String STICKER_PATH_BUNDLE_KEY = "BUNDLE_KEY_STICKER_PATH";

    public static final String FRAME_PATH_BUNDLE_KEY = "BUNDLE_KEY_FRAME_PATH";
    public static final String FRAME_SELECTED_BUNDLE_KEY = "BUNDLE_KEY_FRAME_SELECTED";

    public static final String TYPE_PHOTO_EDITOR_BUNDLE_KEY = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String IMAGE_INDEX_BUNDLE_KEY = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String GRID_STYLE_BUNDLE_KEY = "BUNDLE_KEY_GRID_STYLE";
    public static final String LIST_IMG_PICK_BUNDLE_KEY = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String PATH_FILE_BLUR_BUNDLE_KEY = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    public static final String PATH_FILE_CROP_BUNDLE_KEY = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String PATH_FILE_EDITOR_BUNDLE_KEY = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String PHOTO_SAVED_PATH_BUNDLE_KEY = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String PATH_FILE_FRAME_BUNDLE_KEY = "BUNDLE_KEY_PATH_FILE_FRAME";
    /**
     * Authority of the app's FileProvider. MenuActivity sets it from the package name at start.
     */
    public static String FILE_PROVIDER_AUTHORITY = "";
    public static final int ITEM_LIMIT = 50;
    /**
     * -1 is never a valid list index, so it can mark an empty selection without colliding with
     * position 0.
     */
    public static final int NO_SELECTION = -1;
    public static String SELECTED_PATH = "";

    /**
     * The four PNG constants hold the same ".png" text and can be used interchangeably.
     */
    public static final String PNG_EXTENSION = ".png";
    public static final String PNG_EXT_O = ".png";
    public static final String PNG_EXT_P = ".png";
    public static final String PNG_EXT_Q = ".png";
    public static final String JPG_EXTENSION = ".jpg";

    /**
     * Six-digit RGB hex values without "#" and without an alpha channel; Color.parseColor needs a
     * "#" prefix to read one. "616161" appears twice, so two indexes give the same color.
     */
    public static final String[] MATERIAL_COLORS = new String[] {
            "FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121", "000000",
            "FFEBEE", "FFCDD2", "EF9A9A", "E57373", "EF5350", "F44336", "F8BBD0", "F48FB1", "F06292", "EC407A", "E91E63", "D81B60",
            "F3E5F5", "E1BEE7", "CE93D8", "BA68C8", "AB47BC", "9C27B0", "EDE7F6", "D1C4E9", "B39DDB", "9575CD", "7E57C2", "673AB7",
            "C5CAE9", "9FA8DA", "7986CB", "5C6BC0", "3F51B5", "3949AB", "BBDEFB", "90CAF9", "64B5F6", "42A5F5", "2196F3", "1E88E5",
            "B2EBF2", "80DEEA", "4DD0E1", "26C6DA", "00BCD4", "00ACC1", "B2DFDB", "80CBC4", "4DB6AC", "26A69A", "00897B", "00695C",
            "C8E6C9", "A5D6A7", "81C784", "66BB6A", "4CAF50", "388E3C", "F0F4C3", "E6EE9C", "DCE775", "D4E157", "CDDC39", "C0CA33",
            "AFB42B","9E9D24","FFF59D","FFEE58","FDD835","F9A825","FFECB3","FFD54F","FFC107","FFA000","FF6F00",
            "FFE0B2","FFA726","FB8C00","EF6C00","E65100","FFAB91","FF5722","E64A19","BF360C","BCAAA4","795548",
            "5D4037", "3E2723", "EEEEEE", "BDBDBD", "616161", "607D8B", "455A64", "263238"
    };

    /**
     * Joins a base name and an extension from IMAGE_EXTENSIONS, whose entries have no dot: DOT +
     * "png" gives ".png".
     */
    public static final String DOT = ".";

    public static final String PHOTO_GALLERY_SELECT_KEY = "KEY_IMAGE_PHOTO_GALLERY_SELECT";
    public static final String GALLERY_LIST_FILE_KEY = "KEY_LIST_FILE_PHOTO_GALLERY";

    //region Ad unit ID
    public static final String AD_UNIT_ID_1 = "YOUR_AD_UNIT_ID_1";
    public static final String AD_UNIT_ID_2 = "YOUR_AD_UNIT_ID_2";
    public static final String AD_UNIT_ID_3 = "YOUR_AD_UNIT_ID_3";
    public static final String AD_UNIT_ID_4 = "YOUR_AD_UNIT_ID_4";

    public static final String PLACEHOLDER_1 = "";
    public static final String PLACEHOLDER_2 = "";
    public static final String PLACEHOLDER_3 = "";
    //endregion

    //External URLs
    public static final String BLOG_URL = "https://blog.example/2017/02/06/blog-post-title/";
    /**
     * Ends with "id=", so appending a package name completes the query.
     */
    public static final String STORE_URL_PREFIX= "https://play.google.com/store/apps/details?id=";

}
