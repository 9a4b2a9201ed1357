/*
 * Runs the app's main menu: onCreate configures and loads ads, prepares the save folder, wires the
 * more-apps panel and exit popup, and, unless opened from the save screen, shows a splash that a
 * 3.5 s timer removes before storage permissions are requested. Menu taps launch either the frame
 * picker (request 1001) or the photo picker (request 1002). onActivityResult stores the returned
 * paths or frame in fields, then prepareOpen may show a full-screen ad, and its callback calls
 * openEditor, which packs those fields into the editor intent. While an ad is up the window
 * ignores touches, and touch is restored when the next screen starts.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.R;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.AndroidUtils;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.moreapp.MoreAppAdapter;
import com.PrilaTra.frame.moreapp.MoreAppHelper;
import com.PrilaTra.frame.type.EditMode;
import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.CustomLib.listener.FullAdListener;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.PrefUtil;
import com.admob.AdMobInitializer;
import com.admob.AnalyticsManager;
import com.ads.AdManager;
import com.ads.AdMobConfig;
import com.ads.AdSettings;
import com.ads.FacebookAdConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MenuActivity extends BaseActivity implements View.OnClickListener, OnTouchCallback {

    private static final String TAG = "MenuActivity";
    /**
     * Keys passed to AdManager.removeListener in onDestroy: the construction-time millisecond
     * count with "1" or "2" appended, so a count of 5000 gives "50001" and "50002".
     */
    public final String adListenerIdOne = System.currentTimeMillis() + "1";
    public final String adListenerIdTwo = System.currentTimeMillis() + "2";
    @BindView(R.id.rootLayoutMoreApp)
    LinearLayout rootLayoutMoreApp;
    @BindView(R.id.listViewMoreApp)
    ListView listViewMoreApp;
    @BindView(R.id.btnBackTopMoreApp)
    ImageView btnBackTopMoreApp;
    @BindView(R.id.btnMoreApp)
    ImageView btnMoreApp;
    @BindView(R.id.loading_logo)
    ImageView loadingLogo;
    @BindView(R.id.layoutLoadingMenu)
    FrameLayout layoutLoadingMenu;
    @BindView(R.id.iconExitApp)
    ImageView iconExitApp;
    @BindView(R.id.popupExit)
    FrameLayout popupExit;
    @BindView(R.id.btnNoExitApp)
    TextView btnNoExitApp;
    @BindView(R.id.btnYesExitApp)
    TextView btnYesExitApp;
    /**
     * Results of the frame picker and the single-photo picker, kept until a later ad callback
     * hands them to openEditor.
     */
    private String framePath, editorImagePath;
    /**
     * Paths from the multi-photo picker; openEditor also sends its size as the collage grid style.
     */
    private ArrayList<String> selectedImagePaths;
    private FrameData selectedFrame;
    private boolean showFullOnResult = false;
    /**
     * Makes hideLoadingMenu act once, whether the 3.5 s timer or onLoadingTimeout calls it first.
     */
    private boolean loadingHandled = false;
    /**
     * Which picker flow is running, compared with the ChoosePhotoOnDeviceActivity action constants
     * in onActivityResult; -1 until startPhotoPicker runs.
     */
    private int pendingAction = -1;
    private boolean pendingFlag = false;
    private int loadingDelay = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("RUN", "MenuActivity");
        setContentView(R.layout.activity_menu);

        // Views must be bound before the listener and sizing code below dereferences them.
        ButterKnife.bind(this);


        setupAds();

        // The first launch flips OPEN_FIRST_APP to false and turns off the full-screen ad on
        // picker results; every later launch turns it back on, and prepareOpen reads this flag.
        boolean firstOpen = PrefUtil.getBoolean("OPEN_FIRST_APP", true);
        if (firstOpen) {
            PrefUtil.putBoolean("OPEN_FIRST_APP", false);
            PrefUtil.putBoolean("isShowFullWhenActivityResult", false);
        } else {
            PrefUtil.putBoolean("isShowFullWhenActivityResult", true);
        }

        prepareStorageFile(AppConstants.IMAGE_SAVE_DIR, AppConstants.NOMEDIA_PATH);

        // Built from the package name so it follows the application ID; Android requires it to
        // equal the authority of the FileProvider declared in the manifest for shared file URIs to
        // resolve.
        AppConstants.FILE_PROVIDER_AUTHORITY = getPackageName() + ".fileprovider";

        MenuNative.init(this);

        // isTestMode returns the value set in setupAds, so that call has to come first.
        if (AdManager.getInstance().isTestMode()) {
            AdMobInitializer.initialize(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobInitializer.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        }


        AdManager.getInstance().setActivity(this);

        // Setting a click listener makes the panel clickable, so taps on its background are
        // consumed by the empty onClick and never reach the menu beneath.
        rootLayoutMoreApp.setOnClickListener(this);
        rootLayoutMoreApp.setVisibility(View.GONE);

        final MoreAppAdapter adapter = new MoreAppAdapter(this);
        listViewMoreApp.setAdapter(adapter);
        listViewMoreApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreAppHelper.MoreAppItem item = (MoreAppHelper.MoreAppItem) adapter.getItem(position);
                // Opens the store page for the tapped entry's package name.
                ImageManager.getInstance().openAppOnStore(MenuActivity.this, item.getPackageName());
            }
        });


        ImageManager.getInstance().setTouchListener(btnBackTopMoreApp, this);
        ImageManager.getInstance().setTouchListener(btnMoreApp, this);

        btnMoreApp.setImageResource(R.drawable.cat_ads);
        // The cast requires cat_ads to be an animation-list drawable; the 10 ms fades make frame
        // changes almost instant.
        AnimationDrawable animationDrawable = (AnimationDrawable) btnMoreApp.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.setEnterFadeDuration(10);
            animationDrawable.setExitFadeDuration(10);
            animationDrawable.start();
        }

        Bundle extras = getIntent().getExtras();
        boolean callFromSave = false;
        if (extras != null) {
            callFromSave = extras.getBoolean("CallFromSavePhoto", false);
        }

        // Coming back from the save screen skips the splash and asks for storage permissions at
        // once; otherwise the splash stays until hideLoadingMenu runs.
        if (callFromSave) {
            layoutLoadingMenu.setVisibility(View.GONE);
            ImageManager.getInstance().requestPermissions(this, AppConstants.STORAGE_PERMISSIONS);
        } else {
            // The logo takes 65% of the screen width and keeps a 417:160 aspect ratio: on a 1080
            // px wide screen it is 702 x 269 px (160 * 702 / 417 = 269.35, truncated by the cast).
            float width = ScreenMetrics.screenWidth / 100f * 65f;
            loadingLogo.getLayoutParams().width = (int) width;
            loadingLogo.getLayoutParams().height = (int) ((160 * width) / 417f);


            // swallow clicks while the loading screen is shown
            layoutLoadingMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ImageManager.getInstance().postDelayed(new OnReadyCallback() {
                @Override
                public void onReady() {
                    // The timer can fire after the user has left, so the UI work is skipped once
                    // the activity is finishing.
                    if (!isFinishing()) {
                        hideLoadingMenu();
                    }
                }
            }, 3500);
        }

        // The exit icon uses the same 417:160 ratio at 35% width: 378 x 145 px on a 1080 px
        // screen.
        float width = ScreenMetrics.screenWidth / 100f * 35f;
        iconExitApp.getLayoutParams().width = (int) width;
        iconExitApp.getLayoutParams().height = (int) ((160 * width) / 417f);

        // Tapping anywhere on the popup's backdrop dismisses it.
        popupExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExitPopup();
            }
        });

        ImageManager.getInstance().setTouchListener(btnNoExitApp, this);
        ImageManager.getInstance().setTouchListener(btnYesExitApp, this);

        LogUtil.log("MenuActivity", "isShowFullWhenActivityResult = " + showFullOnResult);
    }


    /**
     * Public way to close the splash early; it shares the once-only guard with the timer.
     */
    public void onLoadingTimeout() {
        hideLoadingMenu();
    }

    public void hideLoadingMenu() {
        if (loadingHandled) return;
        loadingHandled = true;
        // If the splash is already gone, as on the save-screen path, neither the fade nor the
        // permission request happens here.
        if (layoutLoadingMenu.getVisibility() == View.VISIBLE) {
            Log.d("LOADING", "HIDE LOADING");
            layoutLoadingMenu.setVisibility(View.GONE);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(300);
            layoutLoadingMenu.startAnimation(animation);

            // The permission dialog waits for the 300 ms fade so that it appears after the splash
            // has gone.
            ImageManager.getInstance().postDelayed(new OnReadyCallback() {
                @Override
                public void onReady() {
                    ImageManager.getInstance().requestPermissions(MenuActivity.this, AppConstants.STORAGE_PERMISSIONS);
                }
            }, 300);
        }
    }

    private void setupAds() {

        if (LogUtil.isDebug()) {
            AndroidUtils.showDebugInfo(this);
        }

        AdManager.reset();

        AdManager.getInstance().setTestMode(false);

        AdManager.getInstance().setAdsEnabled(true);
        AnalyticsManager.getInstance().setEnabled(true);


        // if AdMob -> setup configs ad unit key
        AdMobConfig adMobConfig = new AdMobConfig();
        // isTestMode, set just above, picks which set of unit keys goes into each network config.
        if (AdManager.getInstance().isTestMode()) {
            adMobConfig.setKeyAdMobBanner("ca-app-pub-3940256099942544/6300978111");
            adMobConfig.setKeyAdMobFull("ca-app-pub-3940256099942544/1033173712");
            adMobConfig.setKeyAdMobAdvanced("ca-app-pub-3940256099942544/2247696110");
        } else {
            adMobConfig.setKeyAdMobBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adMobConfig.setKeyAdMobFull("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adMobConfig.setKeyAdMobAdvanced("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        FacebookAdConfig facebookConfig = new FacebookAdConfig();
        if (AdManager.getInstance().isTestMode()) {
            facebookConfig.setKeyFacebookBanner("YOUR_PLACEMENT_ID");
            facebookConfig.setKeyFacebookFull("YOUR_PLACEMENT_ID");
            facebookConfig.setKeyFacebookAdvanced("YOUR_PLACEMENT_ID");
        } else {
            facebookConfig.setKeyFacebookBanner("");
            facebookConfig.setKeyFacebookFull("");
            facebookConfig.setKeyFacebookAdvanced("");
        }

        // Both network configs are combined and installed in AdManager before the per-format
        // switches are set and loadAds is called.
        AdSettings adSettings = new AdSettings(adMobConfig, facebookConfig);

        AdManager.getInstance().setAdSettings(adSettings);

        AdManager.getInstance().setBannerEnabled(true);
        AdManager.getInstance().setNativeEnabled(true);
        AdManager.getInstance().setFullEnabled(true);

        AdManager.getInstance().loadAds();

    }

    private void showMoreApp() {
        // isShown also requires every ancestor to be visible. The slide-in plays only when the
        // panel was hidden, but the list scrolls back to its first entry on every call.
        if (rootLayoutMoreApp != null && !rootLayoutMoreApp.isShown()) {
            rootLayoutMoreApp.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_show_bottom_to_top);
            rootLayoutMoreApp.startAnimation(animation);
        }
        listViewMoreApp.setSelection(0);
    }

    private void hideMoreApp() {
        if (rootLayoutMoreApp != null && rootLayoutMoreApp.isShown()) {
            rootLayoutMoreApp.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_hide_top_to_bottom);
            rootLayoutMoreApp.startAnimation(animation);
        }
    }

    private void toggleMoreApp() {
        // Shared by the two panel buttons and by Back.
        if (rootLayoutMoreApp != null && rootLayoutMoreApp.isShown()) {
            hideMoreApp();
        } else {
            showMoreApp();
        }
    }

    /**
     * Ensures the save folder exists, then creates an empty file at noMediaPath if it is missing;
     * an IOException is only printed, so startup continues.
     */
    private void prepareStorageFile(String storageDir, String noMediaPath) {
        CommonUtils.createFolder(storageDir);
        File file = new File(noMediaPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty; registering it on the more-apps panel is what makes that panel consume taps.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Must run after a picker result, because it reads fields set in onActivityResult.
     * Single-photo mode sends editorImagePath. Collage sends the path list, its size as grid style
     * (3 photos give style 3) and start index 0. Frame mode sends the frame path and the
     * FrameData.
     */
    public void openEditor(EditMode mode) {
        Intent i = new Intent(this, PhotoEditorActivity.class);
        if (mode == EditMode.PHOTO_EDITOR) {
            i.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", editorImagePath);
        } else if (mode == EditMode.PHOTO_COLLAGE) {
            i.putExtra("BUNDLE_KEY_GRID_STYLE", selectedImagePaths.size());
            i.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            i.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", selectedImagePaths);
        } else if (mode == EditMode.PHOTO_FRAME) {
            i.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", framePath);
            i.putExtra("BUNDLE_KEY_FRAME_SELECTED", selectedFrame);
        }

        i.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", mode);
        startActivity(i);
        // Restores the touch input that was blocked while the full-screen ad was up; on the no-ad
        // path the flag was never set, so clearing it changes nothing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void openCollagePicker() {
        startPhotoPicker(ChoosePhotoOnDeviceActivity.ACTION_PICK_SEVERAL);
    }

    public void openGallery() {
        // The gallery opens only when at least one saved image exists; otherwise a toast says
        // there are no photos.
        File[] listPhotoSave = listSavedPhotos();
        if (listPhotoSave != null && listPhotoSave.length > 0) {
            // Blocks touches so the menu can't be tapped again while the ad loads or shows.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AdManager.getInstance().showFullAd(new FullAdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(MenuActivity.this, PhotoGalleryActivity.class);
                    startActivity(i);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onAdFailed() {
                    // A failed ad leads to the same navigation as a closed one, so the gallery
                    // still opens and touch is restored.
                    onAdClosed();
                }

                @Override
                public void onAdOpened() {

                }
            });
        } else {
            ImageManager.getInstance().showToast(MenuActivity.this, getString(R.string.message_no_photo));
        }
    }

    /**
     * Lists files in SD_FRAMES_DIR whose names end with one of IMAGE_EXTENSIONS, a case-sensitive
     * match. Returns null if the folder is missing or cannot be listed.
     */
    private File[] listSavedPhotos() {
        File folder = new File(AppConstants.SD_FRAMES_DIR);
        if (folder.exists()) {

            File[] list = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    for (String ext : AppConstants.IMAGE_EXTENSIONS) {
                        if (filename.endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (list != null) {
                // Arrays.asList is backed by the array, so this reverses the returned array in
                // place; the order File.listFiles produces is not specified.
                Collections.reverse(Arrays.asList(list));
            }
            return list;
        }

        return null;
    }

    /**
     * The parameter shadows the field. It is stored so onActivityResult knows which flow started
     * the picker: ACTION_PICK_SEVERAL means collage, ACTION_PICK_ONE single-image edit. The picker
     * is limited to 2 to 9 images.
     */
    private void startPhotoPicker(int pendingAction) {
        this.pendingAction = pendingAction;
        Intent i = new Intent(this, ChoosePhotoOnDeviceActivity.class);
        // The minimum of 2 is sent for both picker actions.
        i.putExtra("KEY_LIMIT_MAX_IMAGE", AppConstants.MAX_SELECTION_COUNT);
        i.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        i.putExtra("KEY_ACTION", pendingAction);
        // The result comes back to the 1002 branch of onActivityResult.
        startActivityForResult(i, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leads to no action, and touch stays enabled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                // pendingAction tells apart the two flows that share request code 1002.
                if (pendingAction == ChoosePhotoOnDeviceActivity.ACTION_PICK_SEVERAL) {
                    //chon ghep anh
                    selectedImagePaths = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                    LogUtil.log(TAG, "LIST IMG: " + (selectedImagePaths != null ? selectedImagePaths.toString() : "ARR NULL"));
                    // An empty or missing selection opens nothing.
                    if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {
                        prepareOpen(new FullAdListener() {
                            @Override
                            public void onAdClosed() {
                                openEditor(EditMode.PHOTO_COLLAGE);
                            }

                            @Override
                            public void onAdFailed() {
                                onAdClosed();
                            }

                            @Override
                            public void onAdOpened() {

                            }
                        });
                    }
                } else if (pendingAction == ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE) {
                    //chon edit anh
                    editorImagePath = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    prepareOpen(new FullAdListener() {
                        @Override
                        public void onAdClosed() {
                            openEditor(EditMode.PHOTO_EDITOR);
                        }

                        @Override
                        public void onAdFailed() {
                            onAdClosed();
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });
                }
            } else if (requestCode == 1001) {
                // Result of PhotoFrameActivity, which the frame menu entry starts with code 1001.
                framePath = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                selectedFrame = (FrameData) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                prepareOpen(new FullAdListener() {
                    @Override
                    public void onAdClosed() {
                        openEditor(EditMode.PHOTO_FRAME);
                    }

                    @Override
                    public void onAdFailed() {
                        onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }
        }
    }


    /**
     * Reads the preference on each call and treats an unset value as true. With ads on, touch is
     * blocked and the callback runs from the ad's close or fail event. With ads off it runs at
     * once, so openEditor is reached either way.
     */
    private void prepareOpen(FullAdListener callback) {
        showFullOnResult = PrefUtil.getBoolean("isShowFullWhenActivityResult", true);
        if (showFullOnResult) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            AdManager.getInstance().showFullAd(callback);
        } else {
            callback.onAdClosed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the more-apps panel. Otherwise it opens the exit popup when neither
        // the popup nor the splash is showing, or closes the popup when it is open. While the
        // splash is up, Back does nothing.
        if (rootLayoutMoreApp.isShown()) {
            toggleMoreApp();
        } else if (popupExit.getVisibility() == View.GONE && layoutLoadingMenu.getVisibility() == View.GONE) {
            // When the exit ad is enabled, the popup appears only after that ad closes or fails.
            if (AdManager.getInstance().isShowFullOnExit()) {
                AdManager.getInstance().showFullAd(new FullAdListener() {
                    @Override
                    public void onAdClosed() {
                        popupExit.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailed() {
                        onAdClosed();
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            } else {
                popupExit.setVisibility(View.VISIBLE);
            }
        } else if (popupExit.getVisibility() == View.VISIBLE) {
            hideExitPopup();
        }
    }

    /**
     * The onClick of the menu entries in activity_menu.
     */
    public void OnContainerClick(View v) {
        // Frame goes through PhotoFrameActivity (1001). Collage and single edit go through the
        // photo picker (1002) with different actions. My Photos goes straight to the gallery.
        switch (v.getId()) {
            case R.id.btnPhotoFrameMenu:
                startActivityForResult(new Intent(this, PhotoFrameActivity.class), 1001);
                break;
            case R.id.btnCollageMenu:
                openCollagePicker();
                break;
            case R.id.btnEditPhotoMenu:
                startPhotoPicker(ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE);
                break;
            case R.id.btnMyPhotoMenu:
                openGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        // Called by the touch helper registered in onCreate. Both panel buttons toggle the panel,
        // and the exit popup's two buttons either hide it or finish the activity.
        if (v.getId() == R.id.btnBackTopMoreApp) {
            toggleMoreApp();
        } else if (v.getId() == R.id.btnMoreApp) {
            toggleMoreApp();
        }

        switch (v.getId()) {
            case R.id.btnNoExitApp:
                hideExitPopup();
                break;
            case R.id.btnYesExitApp:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters with the same keys that were built when the activity was constructed.
        AdManager.getInstance().removeListener(adListenerIdOne);
        AdManager.getInstance().removeListener(adListenerIdTwo);
    }

    private void hideExitPopup() {
        // The view is hidden first, and the 200 ms fade then plays as the closing effect.
        popupExit.setVisibility(View.GONE);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        popupExit.startAnimation(animation);
    }
}
