/*
 * Runs one editing screen in three modes taken from the launching intent: a single photo editor, a
 * multi-photo collage, or a photo set inside a frame. onCreate picks the mode and runs its setup
 * in an ImageManager load task, then builds the tabs and runs any deferred collage work when that
 * task finishes. Toolbar, tab, sticker and collage callbacks send each edit either to the zoomable
 * photo views or to ManagerCollage according to editorType, and edits clear backToMenuOnBack so
 * back asks to save instead of leaving. Saving captures views into a bitmap, writes a JPEG, shows
 * an interstitial and opens the saved photo screen.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.AllTab.BlurUtils;
import com.PrilaTra.frame.AllTab.ImageLoaderHelper;
import com.PrilaTra.frame.AllTab.ImageLoadingCallback;
import com.PrilaTra.frame.AllTab.TabBackground;
import com.PrilaTra.frame.AllTab.TabBorder;
import com.PrilaTra.frame.AllTab.TabColorPhotoEditor;
import com.PrilaTra.frame.AllTab.TabFilter;
import com.PrilaTra.frame.AllTab.TabFrame;
import com.PrilaTra.frame.AllTab.TabLayout;
import com.PrilaTra.frame.AllTab.TabSticker;
import com.PrilaTra.frame.AllTab.ToolsBottom;
import com.PrilaTra.frame.AllTab.ToolsMasterBottom;
import com.PrilaTra.frame.AllTab.ToolsTop;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.CustomViewAndroid.FrameView;
import com.PrilaTra.frame.Other.AndroidUtils;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.dialog.DialogHelper;
import com.PrilaTra.frame.dialog.PhotoSaveDialog;
import com.PrilaTra.frame.listener.ImageListener;
import com.PrilaTra.frame.listener.IndexListener;
import com.PrilaTra.frame.listener.ItemListener;
import com.PrilaTra.frame.listener.OnFlipListener;
import com.PrilaTra.frame.listener.SizeListener;
import com.PrilaTra.frame.listener.StateListener;
import com.PrilaTra.frame.listener.ToolbarListener;
import com.PrilaTra.frame.listener.ValueListener;
import com.PrilaTra.frame.listener.VisibilityListener;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.moreapp.FrameRange;
import com.PrilaTra.frame.type.EditMode;
import com.PrilaTra.frame.type.PanelType;
import com.PrilaTra.frame.type.TransformType;
import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAdCallback;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.PrefUtil;
import com.CustomLib.util.ResourceUtil;
import com.MyCollage.ManagerCollage;
import com.MyCollage.listener.CollageListener;
import com.MyCollage.type.CollageType;
import com.MyCollage.type.RotateType;
import com.MyCollage.type.ZoomType;
import com.StickerView.DeleteIconEvent;
import com.StickerView.DrawableSticker;
import com.StickerView.FlipIconEvent;
import com.StickerView.ScaleImageView;
import com.StickerView.Sticker;
import com.StickerView.StickerIcon;
import com.StickerView.StickerView;
import com.StickerView.ZoomIconEvent;
import com.StickerView.ZoomLayout;
import com.StickerView.ZoomListener;
import com.ads.AdManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.videoads.VideoAdHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.PrilaTra.frame.type.EditMode.PHOTO_COLLAGE;
import static com.PrilaTra.frame.type.EditMode.PHOTO_EDITOR;
import static com.PrilaTra.frame.type.EditMode.PHOTO_FRAME;

/**
 * Implements every listener that the tabs, toolbars and ManagerCollage report to, so user actions
 * arrive here directly; which branch handles an action is decided by editorType.
 */
public class PhotoEditorActivity extends BaseActivity implements View.OnClickListener, IndexListener, ToolbarListener,
        SizeListener, ItemListener, ValueListener, OnFlipListener, StateListener, VisibilityListener, CollageListener {
    private static final String TAG = "PhotoEditorActivity";

    @BindView(R.id.mainView)
    FrameLayout mainView;

    @BindView(R.id.layoutAds)
    LinearLayout layoutAds;

    private ToolsTop topTools;
    /**
     * Built in setupTabs after the startup task finishes, so it is null while that task runs;
     * hideAllTabs and onShowHideLayoutToolsBottom check for that.
     */
    public ToolsMasterBottom toolsMasterBottom;
    private ToolsBottom bottomTools;

    //Tabs
    private TabFrame frameTab;
    /**
     * Tabs are created per mode: frameTab only in frame mode, layoutTab and borderTab in collage
     * setup, backgroundTab and colorTab in the deferred collage action, and stickerTab and
     * filterTab in setupTabs for every mode. The mode-specific ones can be null, which is why
     * onBackPressed, hideAllTabs and onDestroy test each one before use.
     */
    private TabSticker stickerTab;
    private TabLayout layoutTab;
    private TabBorder borderTab;
    private TabBackground backgroundTab;
    private TabColorPhotoEditor colorTab;
    private TabFilter filterTab;

    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;

    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;


    /**
     * Shows photoBitmap in editor mode; loadPhotoBitmap is the only place that gives it a new
     * image.
     */
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;     //Photo

    /**
     * Overlay above the photo that holds the current filter bitmap; updateFilterPreview crops it
     * to the photo or frame size and setFilterApplied empties it.
     */
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    //Sticker

    @BindView(R.id.sticker_view)
    StickerView stickerView;
    /**
     * Last sticker reported by the sticker listener; onDeleteSticker removes it in editor mode and
     * onStickerDeleted sets it back to null.
     */
    private Sticker currentSticker;

    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;

    @BindView(R.id.frameView)
    FrameView frameView;

    @BindView(R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;

    /**
     * Frame catalog entry from the intent, used only in frame mode; its photo frame position
     * selects the FrameRange that supplies the collage define.
     */
    private FrameData frameData;
    /**
     * Current editor image, replaced by loads, sticker merges and transforms; it sizes the filter
     * overlay in editor mode and is saved directly when nothing is layered on top.
     */
    private Bitmap photoBitmap; //Photo Bitmap

    private EditMode editorType;

    /**
     * Define index and cell count handed to ManagerCollage. Both stay -1 until a setup method
     * fills them: editor mode uses 1 cell and index 0, collage mode takes them from the intent,
     * and frame mode takes them from the FrameRange holding the frame position.
     */
    private int indexDefineCollage = -1;
    private int totalCollageItemContainer = -1;
    /**
     * Set by applyTransform and cleared when a new photo is picked in editor mode.
     */
    private boolean photoModified = false;
    /**
     * Picker action remembered so onActivityResult can hand it to handleNewPhotoResult.
     */
    private int pendingPickerAction = 0;
    /**
     * Last frame asset path chosen in the frame tab; onItemSelected ignores a repeat pick of the
     * same path.
     */
    private String selectedFramePath = "";
    /**
     * Last asset background path; setBackgroundImage reloads a repeat of it only when forced.
     */
    private String selectedBackgroundPath = "";

    /**
     * Working file of the editor photo; after a reduced load it points at photo_main.jpg in the
     * save folder, and after a sticker merge at a hidden temp file there.
     */
    private String editorFilePath;
    /**
     * Asset path of the frame bitmap in frame mode; after a photo is picked for the frame it holds
     * that file path instead.
     */
    private String framePath;

    /**
     * Picked photo paths in collage mode; stays null in the other modes.
     */
    private ArrayList<String> pathListCollage;
    /**
     * False while loadImageAsync is fetching an image, so onItemSelected ignores frame picks until
     * the load completes or fails.
     */
    private boolean canLoadImage = true;
    /**
     * Size the frame was fitted to in loadFrameBitmap; updateFilterPreview crops the filter to it
     * in frame mode.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;

    @BindView(R.id.root_collage)
    FrameLayout rootCollage;

    /**
     * Rewarded video helper; null until showVideoAd first creates one, then paused, resumed and
     * destroyed along with the activity.
     */
    public VideoAdHelper videoAd;

    // Video ads
    @BindView(R.id.layoutLoadingAdsPhotoEditor)
    LinearLayout layoutLoadingAdsPhotoEditor;

    // reset back
    private boolean backToMenuOnBack = true;
    /**
     * Tasks started through ImageManager.runTask, added by each OnAddTaskCallback and removed in
     * onFinished, so onDestroy can cancel whatever is still listed.
     */
    private ArrayList<LoadTask> pendingTasks = new ArrayList<>();
    /**
     * Fixed for the lifetime of this activity instance and passed to loadBanner with the ad
     * container.
     */
    private final String sessionTimestamp = System.currentTimeMillis() + "";
    /**
     * Posts hideAdRunnable as a timeout while a video ad is loading.
     */
    private Handler adHandler = new Handler();
    /**
     * Runs when no video ad has loaded within adTimeoutMillis: it hides the loading overlay, shows
     * a message and detaches the listener, so a load that arrives later no longer calls show.
     */
    private Runnable hideAdRunnable = new Runnable() {
        @Override
        public void run() {
            layoutLoadingAdsPhotoEditor.setVisibility(View.GONE);
            Toast.makeText(PhotoEditorActivity.this, R.string.message_loading_video_ads, Toast.LENGTH_LONG).show();
            if (videoAd != null) {
                videoAd.listener = null;
            }
            Log.d("loadVideoAds", "Hết " + adTimeoutMillis + "s không load được quảng cáo, tắt loading và show message");
        }
    };

    /**
     * Video ad load timeout in milliseconds; with 5000 the overlay gives up after five seconds.
     */
    private int adTimeoutMillis = 5000;
    /**
     * Work deferred until the startup task finishes; only setupCollageEditor assigns it, so it
     * stays null in editor and frame modes.
     */
    private Runnable pendingAction;

    /**
     * Picks the edit mode from the intent extras and builds it inside a tracked task; without
     * extras the activity finishes at once. Mode setup runs in onLoad and tabs are built in
     * onFinished, so stickerTab, filterTab and the bottom tools are null until that task ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);

        setContentView(R.layout.activity_photo_editor);

        ButterKnife.bind(this);
        PrefUtil.putBoolean("isShowFullWhenActivityResult", true);

        // Default mode; when extras exist it is replaced by the serializable extra, so an absent
        // extra leaves editorType null and none of the setup branches below run.
        editorType = PHOTO_EDITOR;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Ads are set up only when the screen has extras, before any mode work starts.
            setupAds();
            editorType = (EditMode) extras.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            // Setup top tools
            topTools = new ToolsTop(this);
            topTools.setListener(this);
            // Only collage mode replaces the toolbar title.
            if (editorType == PHOTO_COLLAGE) {
                String title = getResources().getString(R.string.title_photo_collage);
                topTools.setTitle(title);
            }

            // Load start resources
            ImageManager.getInstance().showLoading(this);
            // The loading dialog shown just above is hidden in onFinished, after the tabs exist
            // and any deferred action has run.
            ImageManager.getInstance().runTask(new OnLoadCallback() {
                @Override
                public void onLoad(boolean running) {
                    // Build data
                    if (editorType == PHOTO_EDITOR) {
                        setupPhotoEditor(extras);
                    } else if (editorType == PHOTO_COLLAGE) {
                        setupCollageEditor(extras);
                    } else if (editorType == PHOTO_FRAME) {
                        setupFrameEditor(extras);
                    }
                    LogUtil.e(TAG, "typePhotoEditor = " + editorType);
                    LogUtil.e(TAG, "totalCollageItemContainer = " + totalCollageItemContainer);
                    LogUtil.e(TAG, "indexDefineCollage = " + indexDefineCollage);
                }

                @Override
                public void onFinished(LoadTask task) {

                    //Add tabs to view
                    managerCollage.initCollage();
                    // setupTabs also configures the sticker view, so stickers can only be added
                    // once this task has finished.
                    setupTabs();

                    // Thực thi hành động đang chờ
                    if (pendingAction != null) {
                        // In collage mode this removes the frame view, creates the background and
                        // color tabs, and sizes the collage area.
                        pendingAction.run();
                    }
                    ImageManager.getInstance().hideLoading();
                    // Dropping the finished task means onDestroy only cancels work still in
                    // flight.
                    pendingTasks.remove(task);
                }
            }, new OnAddTaskCallback() {
                @Override
                public void onTaskAdded(LoadTask task) {
                    pendingTasks.add(task);
                }
            });
        } else {
            // Without extras there is no mode or photo to edit.
            finish();
        }
    }

    /**
     * Loads the banner only when a network is connected, sizing its container from the screen
     * height in dp: 400 dp or less gives 32 dp, above 720 dp gives 90 dp, and anything between
     * gives 50 dp, so a 640 dp tall screen gets 50 dp converted back to pixels. Offline, the
     * banner area is hidden. The overlay spinner starts in both cases.
     */
    private void setupAds() {
        if (ImageManager.getInstance().isNetworkConnected(PhotoEditorActivity.this)) {
            AdManager.getInstance().init(PhotoEditorActivity.this);
            /******** Load banner ads ********/
            // Dynamic ad size  based on screen height
            float screenHeightDP = CommonUtils.pxToDp(ScreenMetrics.screenHeight, this);
            LogUtil.e("loadAds", "loadAds screenHeightDP = " + screenHeightDP);
            //Calculator banner size
            int dynamicHeight = 50;
            if (screenHeightDP <= 400) {
                dynamicHeight = 32;
            } else if (screenHeightDP > 720) {
                dynamicHeight = 90;
            }
            layoutAds.getLayoutParams().height = (int) CommonUtils.dpToPx(dynamicHeight, this);
            AdManager.getInstance().loadBanner(this, layoutAds, sessionTimestamp);

        } else {
            layoutAds.setVisibility(View.GONE);
        }
        ImageView iconLoading = layoutLoadingAdsPhotoEditor.findViewById(R.id.iconLoadingLoadAdsDefaultPhotoEditor);
        iconLoading.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anin_rotate_icon_loading_ads_default));
    }


    /**
     * Set as the loading overlay's click listener in showVideoAd; being clickable with an empty
     * body, the overlay consumes taps meant for the views beneath it.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Shows a rewarded video, covering the screen with the loading overlay until the ad is done. A
     * helper that already holds a loaded ad is shown directly; otherwise a new helper is created
     * and hideAdRunnable is armed as a load timeout. Offline, only a message appears and the
     * callback is not used.
     */
    public void showVideoAd(final VideoAdHelper.RewardCallback callback) {
        if (ImageManager.getInstance().isNetworkConnected(PhotoEditorActivity.this)) {
            // Cho hiện lớp loading
            layoutLoadingAdsPhotoEditor.setVisibility(View.VISIBLE);
            layoutLoadingAdsPhotoEditor.setOnClickListener(this);

            // Read into a local for the loaded check; the listener is then set on the same field.
            VideoAdHelper currentAd = videoAd;
            if (currentAd != null && currentAd.isLoaded()) {
                Log.d("loadVideoAds", "Có sẵn video để show");
                // For an ad that is already loaded only closing matters, which hides the overlay
                // and cancels any pending timeout.
                videoAd.listener = new VideoAdHelper.Listener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onOpened() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onClosed() {
                        hideAdLoading();
                    }

                    @Override
                    public void onRewarded() {

                    }

                    @Override
                    public void onLeftApplication() {

                    }

                    @Override
                    public void onFailedToLoad() {

                    }
                };
                videoAd.show(callback);
            } else {
                // Tải quảng cáo mới
                if (AdManager.getInstance().isTestMode()) {
                    // The unit id depends on AdManager's test mode flag; each call through this
                    // branch replaces any earlier helper.
                    videoAd = new VideoAdHelper(PhotoEditorActivity.this, "ca-app-pub-3940256099942544/5224354917");
                } else {
                    videoAd = new VideoAdHelper(PhotoEditorActivity.this, "ca-app-pub-0000000000000000/0000000000");
                }
                Log.d("loadVideoAds", "Load quảng cáo");
                // onLoaded cancels the timeout and shows the ad; closing, a reward or a load
                // failure hide the overlay, and a failure also shows a message.
                videoAd.listener = new VideoAdHelper.Listener() {
                    @Override
                    public void onLoaded() {
                        // Clear handler
                        adHandler.removeCallbacks(hideAdRunnable);
                        // When loaded, show
                        videoAd.show(callback);
                    }

                    @Override
                    public void onOpened() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onClosed() {
                        hideAdLoading();
                    }

                    @Override
                    public void onRewarded() {
                        hideAdLoading();
                    }

                    @Override
                    public void onLeftApplication() {
                    }

                    @Override
                    public void onFailedToLoad() {
                        hideAdLoading();
                        Toast.makeText(PhotoEditorActivity.this, R.string.message_loading_video_ads, Toast.LENGTH_SHORT).show();
                    }
                };
                // Removing first keeps at most one timeout pending when an ad is requested again
                // before the previous timeout fired.
                adHandler.removeCallbacks(hideAdRunnable);
                adHandler.postDelayed(hideAdRunnable, adTimeoutMillis);
            }
        } else {
            Toast.makeText(this, R.string.message_not_connect_network, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cancels the load timeout as well, so hideAdRunnable cannot show its message after the
     * overlay was closed by the ad itself.
     */
    public void hideAdLoading() {
        adHandler.removeCallbacks(hideAdRunnable);
        layoutLoadingAdsPhotoEditor.setVisibility(View.GONE);
    }


    /**
     * Setup Frame Editor View
     *
     * @param extras data
     */
    private void setupFrameEditor(Bundle extras) {
        //Reset
        backToMenuOnBack = false;
        // Frame mode: back opens the save dialog rather than returning to the menu, and touch zoom
        // on layoutZoom is off, with zoom and rotate buttons going to ManagerCollage instead.
        setZoomTouchEnabled(false);

        // An asset path here, decoded with getBitmapFromAsset below.
        framePath = extras.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
        frameData = (FrameData) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");

        // Without frame data there is nothing to lay out, so the activity finishes and setup
        // stops.
        if (frameData == null) {
            finish();
            return;
        }

        if (frameData.getDefines().size() < 0) {
            finish();
        }
        // Fills totalCollageItemContainer and indexDefineCollage from the frame position before
        // TabFrame and ManagerCollage are built with them.
        resolveFrameDefine();
        frameTab = new TabFrame(PhotoEditorActivity.this, mainView, frameData);

        LogUtil.e(TAG, "pathFileFrame = " + framePath);

        // Decoded within the task, while ManagerCollage setup and frame sizing are posted through
        // ImageManager.runOnUiThread below.
        final Bitmap frameBitmap = ImageManager.getInstance().getBitmapFromAsset(getAssets(), framePath);

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                // ManagerCollage is set up before the frame is sized, because loadFrameBitmap ends
                // by calling setCollageSize on it.
                managerCollage.setup(PhotoEditorActivity.this, ScreenMetrics.screenWidth, pathListCollage, totalCollageItemContainer, indexDefineCollage,
                        CollageType.PHOTO_FRAME, PhotoEditorActivity.this);

                // A frame asset that fails to decode ends the screen with an error message.
                if (frameBitmap == null) {
                    String message = getResources().getString(R.string.text_message_load_frame_error);
                    ImageManager.getInstance().showToast(PhotoEditorActivity.this, message);
                    finish();
                } else {
                    loadFrameBitmap(frameBitmap);
                }
            }
        });

        LogUtil.e(TAG, "modelFrames = " + frameData.getDefines().toString());
        if (frameBitmap != null) {
            LogUtil.e(TAG, "bitmap.getWidth() = " + frameBitmap.getWidth());
            LogUtil.e(TAG, "bitmap.getHeight() = " + frameBitmap.getHeight());
        }

    }

    /**
     * Finds the first FrameRange whose inclusive start to end span holds the frame position and
     * copies its cell count and define index. With ranges 0 to 4 and 5 to 9, position 5 selects
     * the second range and position 4 the first. When no range matches, the activity finishes and
     * both fields keep their previous values.
     */
    private void resolveFrameDefine() {
        int currentPosition = frameData.getPhotoFramePosition();
        FrameRange frameRange = null;
        for (FrameRange range : frameData.getDefines()) {
            if (range.getStart() <= currentPosition && currentPosition <= range.getEnd()) {
                frameRange = range;
                break;
            }
        }
        if(frameRange == null){
            finish();
            return;
        }
        totalCollageItemContainer = frameRange.getTotalCollageItemContainer();
        indexDefineCollage = frameRange.getIndexDefineCollage();
    }


    /**
     * Setup Collage Editor view
     *
     * @param extras data
     */
    private void setupCollageEditor(Bundle extras) {
        //Reset
        backToMenuOnBack = false;
        // Collage mode also opens the save dialog on back and turns off touch zoom on layoutZoom.
        setZoomTouchEnabled(false);

        //Setup
        totalCollageItemContainer = extras.getInt("BUNDLE_KEY_GRID_STYLE");
        // TabLayout receives the cell count taken from the grid style extra.
        indexDefineCollage = extras.getInt("BUNDLE_KEY_IMAGE_INDEX");
        // Must not be null, since its size is read a few lines below and again in pendingAction.
        pathListCollage = extras.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
        layoutTab = new TabLayout(PhotoEditorActivity.this, mainView, totalCollageItemContainer);
        managerCollage.setup(PhotoEditorActivity.this, ScreenMetrics.screenWidth, pathListCollage, 0, 1,
                CollageType.PHOTO_COLLAGE, PhotoEditorActivity.this);
        borderTab = new TabBorder(PhotoEditorActivity.this, mainView);
        int maxBorderSize = 100;
        // A single photo gets a larger border size limit, 200 instead of 100, and a blurred copy
        // of itself as the background.
        if (pathListCollage.size() == 1) {
            maxBorderSize = 200;
            // The blurred background is built here inside the task but applied only in
            // pendingAction, after the background view has been sized.
            pendingBitmap = BitmapFactory.decodeFile(pathListCollage.get(0));
            // Shrunk with half the screen width for both sizes before blurring;
            // applyBackgroundBitmap later stretches the result back to a screen-width square.
            pendingBitmap = ImageManager.getInstance().resizeBitmap(pendingBitmap, ScreenMetrics.screenWidth / 2, ScreenMetrics.screenWidth / 2);
            pendingBitmap = BlurUtils.blur(pendingBitmap, 1.0f, 50);
            borderTab.hideCorner();
        }

        // The border tab starts from ManagerCollage's current corner and space values, with 100 as
        // its third value.
        borderTab.setProgress(managerCollage.getCorner(), managerCollage.getSpace(), 100);
        borderTab.setMaxProgress(managerCollage.getMaxProgressCorner(), managerCollage.getMaxProgressSpace(), maxBorderSize);
        LogUtil.e(TAG, "managerCollage.getCorner() = " + managerCollage.getCorner());
        LogUtil.e(TAG, "managerCollage.getSpace() = " + managerCollage.getSpace());
        LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
        // Deferred to onFinished so it runs after initCollage and setupTabs have completed.
        pendingAction = new Runnable() {
            @Override
            public void run() {

                //Remove frame view image
                mainView.removeView(frameView);
                // Collage mode has no frame overlay; the field is nulled, which
                // onFrameAlphaChanged checks for.
                frameView = null;

                backgroundTab = new TabBackground(PhotoEditorActivity.this);
                colorTab = new TabColorPhotoEditor(PhotoEditorActivity.this);

                LogUtil.e(TAG, "pathList = " + pathListCollage.toString());
                // Zoom layout, background and sticker layer all become a square of screen width,
                // e.g. 1080 by 1080 pixels on a 1080 pixel wide screen.
                setZoomLayoutSize(ScreenMetrics.screenWidth, ScreenMetrics.screenWidth);
                setBackgroundSize(ScreenMetrics.screenWidth, ScreenMetrics.screenWidth);
                setStickerViewSize(ScreenMetrics.screenWidth, ScreenMetrics.screenWidth);
                if (pathListCollage.size() == 1) {
                    // A single photo gets its own blurred copy as background and the bitmap
                    // reference is then released; several photos start on white.
                    applyBackgroundBitmap(pendingBitmap, true);
                    pendingBitmap = null;
                } else {
                    setCollageBackgroundColor(Color.WHITE);
                }
            }
        };
    }

    /**
     * Editor mode uses one cell with define index 0, turns touch zoom on, and lets back return to
     * the menu until an edit clears backToMenuOnBack. The photo is loaded through the reducing
     * path.
     */
    private void setupPhotoEditor(Bundle extras) {
        backToMenuOnBack = true;
        setZoomTouchEnabled(true);

        totalCollageItemContainer = 1;
        indexDefineCollage = 0;
        editorFilePath = extras.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
        LogUtil.e(TAG, "pathFileEditor = " + editorFilePath);
        setupZoomAndLoad();
    }

    /**
     * Changing layout params alone does not trigger a new layout, hence requestLayout and
     * invalidate afterwards.
     */
    private void setZoomLayoutSize(int width, int height) {
        layoutZoom.getLayoutParams().width = width;
        layoutZoom.getLayoutParams().height = height;
        layoutZoom.requestLayout();
        layoutZoom.invalidate();
    }

    /**
     * Fits the frame to the screen width keeping its aspect ratio, caps it at the frame view's
     * height when taller, then sizes the zoom layout, sticker layer, background and ManagerCollage
     * to the result. On a 1080 pixel wide screen an 800 by 1200 frame first becomes 1080 by 1620;
     * with a frame view 1400 high it becomes 933 by 1400. A frame view height of 0 skips the cap.
     */
    private void loadFrameBitmap(Bitmap frameBitmap) {
        LogUtil.e("FRAME_VIEW", "SET FRAME");
        frameView.setImageBitmap(frameBitmap);
        int widthNew = ScreenMetrics.screenWidth;
        int heightNew = widthNew * frameBitmap.getHeight() / frameBitmap.getWidth();

        LogUtil.e("FRAME_VIEW", "widthNew = " + widthNew);
        LogUtil.e("FRAME_VIEW", "heightNew = " + heightNew);

        LogUtil.e("FRAME_VIEW", "frameView.getHeightFrameView() = " + frameView.getHeightFrameView());
        if (heightNew > frameView.getHeightFrameView() && frameView.getHeightFrameView() != 0) {
            heightNew = frameView.getHeightFrameView();
            widthNew = heightNew * frameBitmap.getWidth() / frameBitmap.getHeight();
        }
        LogUtil.e("FRAME_VIEW", " ");
        LogUtil.e("FRAME_VIEW", "widthNew = " + widthNew);
        LogUtil.e("FRAME_VIEW", "heightNew = " + heightNew);
        LogUtil.e("FRAME_VIEW", " ");
        LogUtil.e("FRAME_VIEW", " ");
        setZoomLayoutSize(widthNew, heightNew);
        setStickerViewSize(widthNew, heightNew);
        setBackgroundSize(widthNew, heightNew);
        // Stored before updateFilterPreview runs, since in frame mode it crops the filter to
        // exactly this size.
        frameWidth = widthNew;
        frameHeight = heightNew;
        updateFilterPreview();
        managerCollage.setCollageSize(widthNew, heightNew);

    }

    /**
     * Setup all tabs
     */
    private void setupTabs() {

        //Sticker
        setupStickerView();

        // The sticker view is configured before the sticker tab exists, and toolsMasterBottom must
        // exist before ToolsBottom because ToolsBottom receives its tools view.
        stickerTab = new TabSticker(PhotoEditorActivity.this);
        toolsMasterBottom = new ToolsMasterBottom(PhotoEditorActivity.this);
        bottomTools = new ToolsBottom(PhotoEditorActivity.this);
        bottomTools.setMasterTools(toolsMasterBottom.getToolsView());
        // Once filterTab exists, updateFilterPreview and loadPhotoBitmap stop skipping the filter
        // refresh.
        filterTab = new TabFilter(PhotoEditorActivity.this, photoFilter);
    }

    /**
     * Setup zoom layout image view
     */
    private void setupZoomAndLoad() {
        // Touch down on the zoom layout brings back the bottom tools; a finished pinch stores the
        // pan offsets and scale, and applyTransform checks that stored zoomScale.
        layoutZoom.setListener(new ZoomListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onTouchDown() {
                LogUtil.log(TAG, "onTouchDown");

                setMainToolsVisible(true);
            }

            @Override
            public void onScale(float scaleFactor) {
                LogUtil.log(TAG, "SCALE FACTOR X: " + scaleFactor);
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onScaleFinished(float scaleFactor) {
                LogUtil.log(TAG, "onScaleFinished: " + scaleFactor);
                zoomLayoutPrevDx = layoutZoom.getPrevDx();
                zoomLayoutPrevDy = layoutZoom.getPrevDy();
                zoomScale = scaleFactor;
            }

            @Override
            public void onStickerScale(float scaleStickerView) {
                stickerView.setZoomLayoutScale(scaleStickerView);
            }
        });

        //Load photo from default path
        loadPhotoFromPath(editorFilePath, true);
    }

    private void setZoomTouchEnabled(boolean enabled){
        layoutZoom.setEnableTouch(enabled);
    }

    /**
     * Reset zoom on screen and model data.
     */
    private void resetZoom() {
        // Resets both the zoom layout and the sticker view's copy of the scale so they stay in
        // step; zoomScale itself is left alone, and applyTransform clears it separately.
        layoutZoom.resetZoom();
        stickerView.setZoomLayoutScale(1);
    }


    /**
     * Load bitmap into photo main view
     *
     * @param bitmap the image source
     */
    private void loadPhotoBitmap(Bitmap bitmap) {
        // The field is set at once on the caller's thread, while the view update and filter
        // refresh are posted through ImageManager.runOnUiThread.
        LogUtil.log(TAG, "loadPhotoBitmap");
        photoBitmap = bitmap;
        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                photoMain.setImageBitmap(photoBitmap);
                if (filterTab != null) {
                    LogUtil.log(TAG, "LIST FILTER IS SHOW >>>>>");
                    updateFilterPreview();
                }
            }
        });
    }

    /**
     * Update Filter Preview
     */
    public void updateFilterPreview() {

        // Scales the current filter bitmap to cover the target area keeping its aspect ratio, then
        // crops the centre to exactly that area. The target is the photo size in editor mode, the
        // fitted frame size in frame mode, and a screen-width square in collage mode. Returns
        // without change before the filter tab exists or when no filter bitmap is chosen.
        if (filterTab == null) {
            return;
        }
        int widthMain = editorType == PHOTO_EDITOR ? photoBitmap.getWidth() : ScreenMetrics.screenWidth;
        int heightMain = editorType == PHOTO_EDITOR ? photoBitmap.getHeight() : ScreenMetrics.screenWidth;

        if (editorType == PHOTO_FRAME) {
            widthMain = frameWidth;
            heightMain = frameHeight;
        }

        Bitmap bitmapFilter = filterTab.getCurrentBitmap();

        //Bitmap for preview
        if (bitmapFilter == null) {
            return;
        }
        LogUtil.e(TAG, "bitmapFilter  [" + bitmapFilter.getWidth() + "][" + bitmapFilter.getHeight() + "]");

        // Fits to the target width first; if that leaves the filter shorter than the target, fits
        // to the height instead so both sides are covered. For a 1000 by 800 target and a 500 by
        // 500 filter, width fitting gives 1000 by 1000, which already covers the 800 height.
        float widthNew = widthMain;
        float heightNew = bitmapFilter.getHeight() * widthNew / bitmapFilter.getWidth();
        if (heightNew < heightMain) {
            heightNew = heightMain;
            widthNew = bitmapFilter.getWidth() * heightNew / bitmapFilter.getHeight();
        }
        LogUtil.e(TAG, "new  [" + widthNew + "][" + heightNew + "]");
        Bitmap bitmapScale = ImageManager.getInstance().resizeBitmap(bitmapFilter, (int) heightNew, (int) widthNew);

        //Position
        float x_position = (bitmapScale.getWidth() - widthMain) / 2.0f;
        // Offsets centre the crop within the scaled filter: a 1000 by 1000 scaled filter and a
        // 1000 by 800 target give x 0 and y 100.
        float y_position = (bitmapScale.getHeight() - heightMain) / 2.0f;
        LogUtil.e(TAG, "Position  [" + x_position + "][" + y_position + "]");

        //Cut bitmap for match screen size

        Bitmap croppedFilter = Bitmap.createBitmap(bitmapScale, (int) x_position, (int) y_position, widthMain, heightMain);
        LogUtil.e(TAG, "bitmapFilter final [" + croppedFilter.getWidth() + "][" + croppedFilter.getHeight() + "]");
        LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
        photoFilter.setImageBitmap(croppedFilter);
    }

    /**
     * Load photo from path
     *
     * @param pathFileEditor path source
     */
    private void loadPhotoFromPath(final String pathFileEditor, boolean reduceFirst) {
        // With reduceFirst, the photo is first rewritten as a reduced JPEG at quality 85 into the
        // temp folder, and the editor works from that copy.
        if (reduceFirst) {

            // Every reduced load writes the same file name, so each one overwrites the previous
            // copy.
            String path = AppConstants.IMAGE_SAVE_DIR;
            CommonUtils.createFolder(path);
            editorFilePath = path + "photo_main.jpg";
            try {
                saveScaledJpeg(pathFileEditor, editorFilePath, 85);
                loadPhotoBitmap(BitmapFactory.decodeFile(editorFilePath));
                LogUtil.log(TAG, "PHOTO IS REDUCE DONE");
                // Returns on success; the unreduced path below runs only when reduction is off or
                // ran out of memory.
                return;
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        //Load origin bitmap if reduce exception
        Bitmap bitmap = CommonUtils.rotateBitmapByExif(BitmapFactory.decodeFile(pathFileEditor), pathFileEditor);
        // Fallback decodes the original at full size and turns it upright from its EXIF
        // orientation, which saveScaledJpeg does itself on the reduced path.
        loadPhotoBitmap(bitmap);
        LogUtil.e(TAG, "FIX ORIGIN SIZE: " + bitmap.getByteCount());
    }

    /**
     * Save bitmap with path given
     *
     * @param pathInput  path bitmap
     * @param pathOutput path save
     */
    public void saveScaledJpeg(final String pathInput, final String pathOutput, final int qualityPercents)
            throws OutOfMemoryError {
        // Get the dimensions of the bitmap
        final BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // First pass reads only the image dimensions without allocating pixels.
        bmpFactoryOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathInput, bmpFactoryOptions);

        int newHeight = bmpFactoryOptions.outHeight;
        int newWidth = bmpFactoryOptions.outWidth;

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final float widthPixels = displayMetrics.widthPixels;
        final float heightPixels = displayMetrics.heightPixels;
        final float inputRatio = (float) newWidth / newHeight;
        final float deviceRatio = heightPixels / widthPixels;
        final float inputHeight = newHeight;

        // Targets a box whose width is the display height and whose height is the display width,
        // shrinking only when the image exceeds it and keeping the aspect ratio. On a 1080 by 1920
        // display the device ratio is about 1.78: a 4000 by 3000 photo becomes 1440 by 1080, a
        // 3000 by 4000 photo becomes 810 by 1080, and a 4000 by 1000 photo becomes 1920 by 480.
        // Equal ratios take the box size as is.
        if (inputHeight > widthPixels || newWidth > heightPixels) {
            if (inputRatio < deviceRatio) {
                newWidth = (int) (widthPixels / inputHeight * newWidth);
                newHeight = (int) widthPixels;
            } else if (inputRatio > deviceRatio) {
                newHeight = (int) (heightPixels / newWidth * inputHeight);
                newWidth = (int) heightPixels;
            } else {
                newWidth = (int) heightPixels;
                newHeight = (int) widthPixels;
            }
        }

        // The sample size decodes near the target to save memory; the canvas below then scales to
        // the exact size.
        int sample = calculateSampleSize(bmpFactoryOptions, newWidth, newHeight);

        bmpFactoryOptions.inSampleSize = sample;
        bmpFactoryOptions.inJustDecodeBounds = false;

        // The 16 KB array is scratch space that BitmapFactory uses for this decode.
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inInputShareable = true;
        bmpFactoryOptions.inTempStorage = new byte[16 * 1024];

        Bitmap decodedBitmap = BitmapFactory.decodeFile(pathInput, bmpFactoryOptions);

        // Create as bitmap for correct canvas size
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        // After a full decode outWidth and outHeight hold the sampled bitmap size, so these ratios
        // map the decoded bitmap onto the target. For a 4000 by 3000 photo calculateSampleSize
        // returns 3, which the decoder rounds down to a power of two, 2; the 2000 by 1500 decode
        // is then scaled by 0.72 to 1440 by 1080.
        float ratioX = newWidth / (float) bmpFactoryOptions.outWidth;
        float ratioY = newHeight / (float) bmpFactoryOptions.outHeight;
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        // Use scaling matrix
        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre, with the bitmap drawn centred below, makes the decoded image
        // fill the canvas exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        // Then draw scaled bitmap to blank canvas
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(decodedBitmap, middleX - decodedBitmap.getWidth() / 2, middleY - decodedBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Check rotation
        try {
            // EXIF rotation is applied after scaling, so a 90 or 270 degree photo comes out with
            // its sides swapped, e.g. 1440 by 1080 becomes 1080 by 1440. Orientations other than
            // these three rotations leave the identity matrix and the bitmap as it is.
            int exifOrientation = new ExifInterface(pathInput).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            LogUtil.log(TAG, "Exif: " + exifOrientation);

            Matrix matrix = new Matrix();
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                LogUtil.log(TAG, "Exif: " + exifOrientation);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                LogUtil.log(TAG, "Exif: " + exifOrientation);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                LogUtil.log(TAG, "Exif: " + exifOrientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Save the scaled image:
        try {
            FileOutputStream out = new FileOutputStream(pathOutput);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercents, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the sample until
     * the decoded pixel count is at most twice the requested count. For 4000 by 3000 against 1920
     * by 1080, the ratios round to 3 and 2, so it starts at 2; 12,000,000 / 4 is 3,000,000, under
     * the cap of 4,147,200, so 2 is returned. A ratio rounded to 0 is lifted by the loop, since
     * dividing by 0 gives infinity.
     */
    public int calculateSampleSize(BitmapFactory.Options bmpFactoryOptions, int newWidth, int newHeight) {
        // Raw height and width of image
        final int height = bmpFactoryOptions.outHeight;
        final int width = bmpFactoryOptions.outWidth;
        int inSampleSize = 1;

        if (height > newHeight || width > newWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) newHeight);
            final int widthRatio = Math.round((float) width / (float) newWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Keep increasing the sample size while the decoded image would still
        // have more than twice the requested number of pixels.
        final float totalPixels = width * height;
        final float totalReqPixelsCap = newWidth * newHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Setup sticker view
     */
    private void setupStickerView() {
        // All three handle icons share one size, 7 percent of the screen width, so on a 1080 pixel
        // wide screen each is 75 pixels (75.6 truncated).
        stickerView.setStickerListener(stickerListener);

        int strokeColor = ResourceUtil.getColor(this, R.color.colorStrokeToolSticker);
        int iconSize = (int) ((ScreenMetrics.screenWidth / 100.0f) * 7f);//7% of screen width
        //Scale icon drawable sticker
        Drawable icCloseDrawable = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close), iconSize, iconSize);
        StickerIcon icClose = new StickerIcon(icCloseDrawable, StickerIcon.LEFT_TOP);
        icClose.setIconEvent(new DeleteIconEvent());

        Drawable icScaleDrawable = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale), iconSize, iconSize);
        StickerIcon icScale = new StickerIcon(icScaleDrawable, StickerIcon.RIGHT_BOTTOM);
        icScale.setIconEvent(new ZoomIconEvent());

        Drawable icFlipDrawable = scaleDrawable(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip), iconSize, iconSize);
        StickerIcon icFlip = new StickerIcon(icFlipDrawable, StickerIcon.LEFT_BOTTOM);
        icFlip.setIconEvent(new FlipIconEvent());

        List<StickerIcon> listIcons = Arrays.asList(icClose, icScale, icFlip);

        stickerView.setIcons(listIcons);
        // The smallest width a sticker can be scaled to is 1.3 times the close icon's width.
        stickerView.setMinScaleWidth(icClose.getIconWidth() * 1.3f);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        //Stroke Color
        stickerView.setStrokeBorderLinePaint(strokeColor);
    }

    /**
     * Create scale drawable
     *
     * @param icDrawable the icon drawable
     * @param width      the width it is scaled to
     * @return the scaled drawable
     */
    private Drawable scaleDrawable(Drawable icDrawable, int width, int height) {
        // The cast requires icDrawable to be a BitmapDrawable; scaling skips filtering. Only on
        // API level 28 is the result built with null resources; on other versions the activity's
        // resources set its density.
        Bitmap bitmap = ((BitmapDrawable) icDrawable).getBitmap();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return new BitmapDrawable(null, Bitmap.createScaledBitmap(bitmap, width, height, false));
        }
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, false));
    }

    /**
     * Resize sticker view
     *
     * @param width  size width
     * @param height size height
     */
    private void setStickerViewSize(int width, int height) {
        stickerView.getLayoutParams().width = width;
        stickerView.getLayoutParams().height = height;
    }


    /**
     * Create new sticker with data given
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void addSticker(Bitmap stickerBitmap, int opacity, boolean isBoundBySize) {
        // Image stickers are padded onto a transparent canvas 1.5 times their size, centred, so a
        // 200 by 100 bitmap becomes 300 by 150 with the original drawn at 50, 25. Text stickers
        // pass true and keep their exact bounds.
        if(!isBoundBySize){
            //Reformat with new size
            int newWidth = (int) (stickerBitmap.getWidth() * 1.5f);
            int newHeight = (int) (stickerBitmap.getHeight() * 1.5f);
            Bitmap output = Bitmap.createBitmap(newWidth, newHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final float left = ((float) newWidth / 2) - ((float) stickerBitmap.getWidth() / 2);
            final float top = ((float) newHeight / 2) - ((float) stickerBitmap.getHeight() / 2);
            canvas.drawBitmap(stickerBitmap, left, top, null);
            stickerBitmap = output;
        }
        Drawable drawable = CommonUtils.bitmapToDrawable(getResources(), stickerBitmap);
        DrawableSticker sticker = new DrawableSticker(drawable).setAlpha(opacity);
        stickerView.addSticker(sticker);
        updateStickerState(true);
    }

    /**
     * Show/Hide main tab tools
     *
     * @param visible the value
     */
    private void setMainToolsVisible(final boolean visible) {
        // Goes through runOnUiThread so it can be called from any thread.
        LogUtil.log(TAG, "showMainPhotoTools: " + visible);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    bottomTools.show();
                } else {
                    bottomTools.hide();
                }
            }
        });
    }

    /**
     * reset sticker state
     *
     * @param visible the value
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void updateStickerState(boolean visible) {
        setStickerControlsVisible(visible);
        if (visible) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null) {
                if (CommonUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
                    sticker.getDrawable().getAlpha();
                } else {
                    AndroidUtils.getDrawableAlpha(sticker.getDrawable());
                }
            }
        }
    }

    /**
     * Set showIcon, showBorder for sticker
     *
     * @param visible
     */
    private void setStickerControlsVisible(boolean visible) {
        // Icons and border are toggled together; postInvalidate is used so the call is valid from
        // any thread.
        stickerView.setShowIcons(visible);
        stickerView.setShowBorder(visible);
        stickerView.postInvalidate();
    }


    /**
     * Configurable back hardware event
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while the video ad overlay is up. Otherwise the first open panel,
        // checked in this fixed order, is closed and the master tools return; the filter tab
        // applies its choice instead of only hiding.
        if (layoutLoadingAdsPhotoEditor.getVisibility() == View.VISIBLE) {
            return;
        }
        if (backgroundTab != null && backgroundTab.hideIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabBackground");
            return;
        }

        if (borderTab != null && borderTab.hideIfVisible()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "borderLayout");
            return;
        }

        if (frameTab != null && frameTab.hideIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabFrame");
            return;
        }

        if (bottomTools != null && bottomTools.hideIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "toolsBottom");
            return;
        }

        if (layoutTab != null && layoutTab.hideIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabLayout");
            return;
        }

        if (filterTab != null && filterTab.applyIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabFilter");
            return;
        }

        if (stickerTab != null && stickerTab.hideIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabSticker");
            return;
        }

        if (colorTab != null && colorTab.hideTabIfShown()) {
            toolsMasterBottom.show();
            LogUtil.e("BACK", "tabColorPhotoEditor");
            return;
        }

        // With no panel open, back goes to the menu only while backToMenuOnBack is true: editor
        // setup and openSavedPhotoScreen set it, while edits and collage or frame setup clear it,
        // and then the save dialog opens instead.
        if (backToMenuOnBack) {
            goToMenu();
        }
        else {
            new PhotoSaveDialog(this, R.style.AppCompatAlertDialogStyle).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoAd != null) {
            videoAd.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoAd != null) {
            videoAd.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every task still listed and clears the list, then tells the tabs that may still
        // be loading previews to stop.
        super.onDestroy();
        if (videoAd != null) {
            videoAd.destroy();
        }

        for (LoadTask task : pendingTasks) {
            if (task != null) {
                task.cancel(true);
            }
        }
        pendingTasks.clear();

        if (colorTab != null) {
            colorTab.cancelLoading();
        }
        if (filterTab != null) {
            filterTab.cancelLoading();
        }

        if (layoutTab != null) {
            layoutTab.cancelLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1002 is the photo picker and 1003 the text editor, matching openPhotoPicker
        // and onTextToolClick; only OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    handleNewPhotoResult(data, pendingPickerAction);
                    break;
                case 1003: {
                    addTextSticker();
                    break;
                }
            }
        }
        // Cleared for every result, cancelled ones included, so a later ordinary replace is not
        // taken as a background add; handleNewPhotoResult has already read it by this point.
        pendingCollageAdd = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUndoClick() {

    }

    @Override
    public void onRedoClick() {

    }

    /**
     * In editor mode the sticker layer is flattened into the photo inside a tracked task, with
     * zoom reset straight away rather than after the task; in the other modes stickers stay live
     * and only their controls are hidden.
     */
    @Override
    public void onApplySticker() {
        if (editorType == PHOTO_EDITOR) {
            ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                @Override
                public void onReady() {
                    ImageManager.getInstance().showLoading(PhotoEditorActivity.this);
                    ImageManager.getInstance().runTask(new OnLoadCallback() {
                        @Override
                        public void onLoad(boolean running) {
                            applyStickerToPhoto();
                        }

                        @Override
                        public void onFinished(LoadTask task) {
                            showFilterOverlay(true);
                            ImageManager.getInstance().hideLoading(); //done loading
                            pendingTasks.remove(task);
                        }
                    }, new OnAddTaskCallback() {
                        @Override
                        public void onTaskAdded(LoadTask task) {
                            pendingTasks.add(task);
                        }
                    });

                }
            });

            resetZoom();
        } else {
            setStickerControlsVisible(false);
        }
    }

    @Override
    public void onDeleteSticker() {
        // Editor mode removes the selected sticker; the other modes only hide sticker controls.
        if (editorType == PHOTO_EDITOR) {
            if (currentSticker != null) {
                stickerView.removeSticker(currentSticker);  //Remove sticker
            }
        } else {
            setStickerControlsVisible(false);
        }
    }


    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onDoneClick() {
        if (managerCollage == null) {
            String message = getResources().getString(R.string.text_message_manager_collage_null);
            ImageManager.getInstance().showToast(PhotoEditorActivity.this, message);
        } else {
            savePhoto();
        }
    }

    @Override
    public void onFilterToolClick() {
        // Zoom is reset before the filter list opens.
        resetZoom();
        filterTab.setListVisibility(View.VISIBLE);
    }

    /**
     * Unlike onDoneClick, saves without checking managerCollage first.
     */
    @Override
    public void onSaveClick() {
        savePhoto();
    }


    @Override
    public void onTextToolClick() {
        // On an OK result, onActivityResult turns the image at the text editor temp path into a
        // sticker.
        startActivityForResult(new Intent(this, TextEditorActivity.class), 1003);
    }

    @Override
    public void onFrameToolClick() {
        frameTab.setLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerToolClick() {
        stickerTab.setStickerVisibility(View.VISIBLE);
    }

    @Override
    public void onLayoutToolClick() {
        layoutTab.setLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onBorderToolClick() {
        borderTab.setBorderVisibility(View.VISIBLE);
    }

    @Override
    public void onBackgroundToolClick() {
        backgroundTab.setBackgroundVisibility(View.VISIBLE);
    }

    @Override
    public void onColorToolClick() {
        colorTab.setTabVisibility(View.VISIBLE);
    }

    @Override
    public void onToolSelected(int tool) {
        if (bottomTools != null) {
            bottomTools.setSelectedTool(tool);
        }
    }


    @Override
    public void onFilterSelected(int index) {
        // Filters are numbered assets, so index 3 loads filter/filter3.png.
        String assetPath = "filter/filter" + index + ".png";
        Bitmap filterBitmap = ImageManager.getInstance().getBitmapFromAsset(getAssets(), assetPath);

        applyFilterBitmap(filterBitmap);
    }

    /**
     * Apply bitmap filter data and image filter
     *
     * @param bitmapFilter data
     */
    private void applyFilterBitmap(Bitmap bitmapFilter) {
        // Stores the filter, shows it uncropped at once, then replaces it with the cropped preview
        // and makes the overlay visible, which also counts as an edit.
        filterTab.setCurrentBitmap(bitmapFilter);
        //Update image view
        photoFilter.setImageBitmap(bitmapFilter);
        updateFilterPreview();
        showFilterOverlay(true);
    }

    /**
     * Show the filter overlay, rescaled to the photo unless skipRescale is set
     */
    public void showFilterOverlay(boolean skipRescale) {
        // With skipRescale the current overlay bitmap is only made visible. Otherwise the filter
        // is stretched without cropping, to the photo size in editor mode or to the zoom layout's
        // params in the other modes, replacing the cropped preview.
        if (photoFilter == null || skipRescale) {

            backToMenuOnBack = false;
            photoFilter.setVisibility(View.VISIBLE);
        } else {
            Bitmap bitmap;
            if (editorType == PHOTO_EDITOR) {
                bitmap = Bitmap.createScaledBitmap(filterTab.getCurrentBitmap(), photoBitmap.getWidth(),
                        photoBitmap.getHeight(), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(filterTab.getCurrentBitmap(), layoutZoom.getLayoutParams().width, layoutZoom.getLayoutParams().height, true);
            }
            photoFilter.setImageBitmap(bitmap);
            photoFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only once the filter tab exists and reports a selected filter.
     */
    public boolean isFilterShown() {
        return filterTab != null && filterTab.isFilterSelected();
    }

    /**
     * Called by the filter tab. A chosen filter stays on the photo when the tab closes; once
     * Original has cleared it, the overlay is emptied.
     */
    public void setFilterApplied(boolean applied) {
        if (!applied && !isFilterShown()) {
            photoFilter.setImageBitmap(null);
        }
    }

    /**
     * Blocks frame picks through canLoadImage until the load finishes or fails, shows progress,
     * and routes the bitmap by panel to the filter overlay, a tiled background or the frame; other
     * panel types only close the progress view. A failure shows the no-network dialog.
     */
    private void loadImageAsync(final String path, final PanelType panel) {
        canLoadImage = false;
        loadImageWithListener(path, new ImageListener() {
            @Override
            public void onLoadStart(String pathTool) {
                //Show loading view
                ImageManager.getInstance().showProgress(PhotoEditorActivity.this);
            }

            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (panel == PanelType.FILTER) {
                    applyFilterBitmap(bitmap);
                } else if (panel == PanelType.BACKGROUND) {
                    applyBackgroundBitmap(bitmap, false);
                } else if (panel == PanelType.FRAME) {
                    loadFrameBitmap(bitmap);
                }
                ImageManager.getInstance().hideProgress();
                canLoadImage = true;
            }

            @Override
            public void onLoadFailed() {
                ImageManager.getInstance().hideProgress();
                canLoadImage = true;
                ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                    @Override
                    public void onReady() {
                        DialogHelper.showNoNetworkDialog(PhotoEditorActivity.this);
                    }
                });

            }

            @Override
            public void onLoadProgress(int progress) {
                ImageManager.getInstance().updateProgress(progress);
            }

        }, panel);
    }

    /**
     * Reports the start at once, then forwards loader callbacks to the listener; a cancelled load
     * starts again through loadImageAsync with the same panel.
     */
    private void loadImageWithListener(final String path, final ImageListener listener, final PanelType panel) {
        listener.onLoadStart(path);
        // Task related by run background thread
        ImageLoaderHelper.loadImage(this, path, new ImageLoadingCallback(ImageLoaderHelper.createOptions(this, path)) {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {    //Fail
                listener.onLoadFailed();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {    //Complete
                listener.onLoadComplete(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadImageAsync(imageUri, panel);   //Load again
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int currentProgress, int totalProgress) {
                // Converts the byte counts to a percent: 512 of 2048 gives 25.
                listener.onLoadProgress((int) ((float) currentProgress / totalProgress * 100));
            }
        });
    }

    @SuppressLint("NewApi")
    private void addStickerFromIntent(final Intent data) {
        // Paths containing Tattoo get alpha 125, about half of 255, and others are fully opaque.
        // An undecodable file adds nothing, but the screen still counts as edited.
        if (data != null) {
            String pathSticker = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
            LogUtil.log(TAG, "STICKER PATH >>" + pathSticker);
            int stickerAlpha = 255;
            if (pathSticker.contains("Tattoo")) {  //Tattoo sticker is half transparent
                stickerAlpha = 125;
            }
            LogUtil.log(TAG, "STICKER ALPHA >>" + stickerAlpha);
            Bitmap stickerBitmap = BitmapFactory.decodeFile(pathSticker);
            if (stickerBitmap != null) {
                addSticker(stickerBitmap, stickerAlpha, false);
                resetZoom();
            }
            backToMenuOnBack = false;
        }
    }

    @SuppressLint("NewApi")
    private void addTextSticker() {// Create file sticker text
        // Text stickers are added without padding and at full opacity.
        Bitmap stickerBitmap = BitmapFactory.decodeFile(AppConstants.TEMP_TEXT_EDITOR_PATH);
        if (stickerBitmap != null) {
            addSticker(stickerBitmap, 255, true);
            resetZoom();
            LogUtil.e(TAG, "createSticker done from text done");
        }
        backToMenuOnBack = false;
    }

    /**
     * Adds an asset as a padded sticker, at opacity 125 for a "Tattoo" path (as
     * addStickerFromIntent does) and full opacity otherwise. Undecodable assets still mark the
     * photo as edited.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void createStickerFromAsset(String assetFileName) {
        Bitmap stickerBitmap = loadBitmapFromAssets(assetFileName);
        LogUtil.e(TAG, "createSticker bitmap = " + stickerBitmap);
        if (stickerBitmap != null) {
            addSticker(stickerBitmap, assetFileName.contains("Tattoo") ? 125 : 255, false);
            resetZoom();
            LogUtil.e(TAG, "createSticker done");
        }
        backToMenuOnBack = false;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; I/O errors are swallowed and the
     * stream is closed whenever it was opened.
     */
    public Bitmap loadBitmapFromAssets(String fileName) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * Blurred background bitmap built in a task and applied afterwards, both in collage setup and
     * in the background add flow.
     */
    private Bitmap pendingBitmap = null;
    /**
     * Set by openCollageAddPicker so the next picked photo becomes the blurred background instead
     * of replacing a cell.
     */
    private boolean pendingCollageAdd = false;
    private void handleNewPhotoResult(Intent data, int action) {
        // Only ACTION_PICK_ONE, the value set by every openPhotoPicker call shown here, is handled.
        if (action == ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE) {
            backToMenuOnBack = false;
            // Relies on the picker's extras; the new path comes from KEY_PATH_IMAGE_RESULT.
            Bundle extras = data.getExtras();
            final String resultPath = extras.getString("KEY_PATH_IMAGE_RESULT"); //New photo path
            if (editorType == PHOTO_EDITOR) {
                // Editor mode swaps in the new photo through the reducing path, drops the filter
                // choice, resets zoom and rescales the overlay if a filter is still shown.
                editorFilePath = resultPath;
                photoModified = false;
                filterTab.resetFilter();
                loadPhotoFromPath(editorFilePath, true);
                resetZoom();
                updateFilterPreviewForEditor(false);
                LogUtil.log(TAG, "NEW PHOTO LOADED" + editorFilePath);
            } else if (editorType == PHOTO_FRAME) {
                // Frame mode replaces the photo inside the frame; framePath now holds a file path
                // rather than an asset path.
                framePath = resultPath;
                managerCollage.replacePhoto(resultPath);
            } else if (editorType == PHOTO_COLLAGE) {
                LogUtil.log(TAG, "NEW PHOTO LOADED" + resultPath);
                if (pendingCollageAdd) {
                    pendingCollageAdd = false;
                    ImageManager.getInstance().showLoading(PhotoEditorActivity.this);
                    ImageManager.getInstance().runTask(new OnLoadCallback() {
                        @Override
                        public void onLoad(boolean running) {
                            // Decoded, turned upright, shrunk and blurred inside the task, then
                            // set as background in onFinished.
                            pendingBitmap = BitmapFactory.decodeFile(resultPath);
                            pendingBitmap = CommonUtils.rotateBitmapByExif(pendingBitmap, resultPath);
                            pendingBitmap = ImageManager.getInstance().resizeBitmap(pendingBitmap, ScreenMetrics.screenWidth / 2, ScreenMetrics.screenWidth / 2);
                            pendingBitmap = BlurUtils.blur(pendingBitmap, 1.0f, 50);
                        }

                        @Override
                        public void onFinished(LoadTask task) {
                            applyBackgroundBitmap(pendingBitmap, true);
                            ImageManager.getInstance().hideLoading();
                            pendingTasks.remove(task);
                        }
                    }, new OnAddTaskCallback() {
                        @Override
                        public void onTaskAdded(LoadTask task) {
                            pendingTasks.add(task);
                        }
                    });

                } else {
                    managerCollage.replacePhoto(resultPath);
                }
            }
        }

    }

    /**
     * Capture sticker view to bitmap
     */
    private Bitmap captureStickerView() {
        return AndroidUtils.captureView(stickerView);
    }

    /**
     * Capture sticker view if need (sticker view is not hidden)
     *
     * @return the captured sticker view, or null when it was not captured
     */
    private Bitmap captureStickerIfShown() {
        // Handles are hidden before capturing so they do not appear in the image; with no stickers
        // it returns null and leaves the controls alone.
        Bitmap stickerBitmap = null;
        if (!stickerView.isEmpty()) {
            setStickerControlsVisible(false);
            stickerBitmap = captureStickerView();
        }
        return stickerBitmap;
    }

    /**
     * Apply sticker to photo main or photo filter
     */
    private void applyStickerToPhoto() {
        // The sticker view capture becomes the new photo and the stickers are removed in the same
        // posted step, so they are not shown again on top of their flattened copy. The capture is
        // saved to a hidden temp file that becomes editorFilePath; with no stickers nothing
        // changes.
        final Bitmap bitmap = captureStickerIfShown();
        if (bitmap == null) {
            return;
        }
        photoMain.post(new Runnable() {
            @Override
            public void run() {
                loadPhotoBitmap(bitmap); //Update the new photo to view
                refreshSticker(); //Remove sticker
            }
        });

        editorFilePath = AppConstants.IMAGE_SAVE_DIR + ".tmp_photo_sticker.jpg";
        if (CommonUtils.saveBitmap(bitmap, editorFilePath)) {  //Save file
            LogUtil.log("OnApplyToolsSticker", "pathFileEditor = " + editorFilePath);
        }
    }

    /**
     * ---- SAVE & SHARE PHOTO ===
     */
    private void savePhotoWithFlags(final String pathSaved) {
        // Blocks all touches on the window while the interstitial runs; its onFinished opens the
        // saved photo screen and restores touch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Show ads

                AdManager.getInstance().showInterstitial(new OnAdCallback() {
                    @Override
                    public void onFinished() {
                        openSavedPhotoScreen(pathSaved);

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onFailed() {

                    }

                });
            }
        });
    }

    /**
     * Controls, tabs and the collage selection are hidden first, and the capture starts 100 ms
     * later so the views have redrawn without them. Editor mode saves the photo; collage and frame
     * modes save a composed capture.
     */
    private void savePhoto() {
        final String fileName = "image" + System.currentTimeMillis() + ".jpg";
        final String savePath = AppConstants.SD_FRAMES_DIR + fileName;

        setStickerControlsVisible(false);
        managerCollage.setControlsVisibility(View.GONE); //Uncheck layer
        hideAllTabs();
        toolsMasterBottom.show();

        ImageManager.getInstance().postDelayed(new OnReadyCallback() {
            @Override
            public void onReady() {
                if (editorType == PHOTO_EDITOR) {
                    saveEditorPhoto(savePath);
                } else {
                    saveCollage(savePath);
                }
            }
        }, 100);
    }

    //Save collage
    private float savedScaleX;
    /**
     * Border view scale saved before it is zeroed for the root capture and reused to scale the
     * border capture inside the task.
     */
    private float savedScaleY;

    /**
     * Capture of the whole collage root without the border view; in collage mode the border and
     * sticker captures are drawn onto it, and it is what gets saved.
     */
    private Bitmap collageBitmapFull;// Full size screen bitmap
    private Bitmap collageBorderBitmap; //Full size collage bitmap

    private void saveCollage(final String savePath) {
        // Setting the border view's scaleX to 0 hides it for the root capture; it is restored
        // right away and captured on its own, all before the task starts.
        if (editorType == PHOTO_COLLAGE) {
            //Prepare for save.
            savedScaleX = managerCollage.getViewBorder().getScaleX();
            savedScaleY = managerCollage.getViewBorder().getScaleY();
            managerCollage.getViewBorder().setScaleX(0);
            collageBitmapFull = AndroidUtils.captureView(rootCollage);

            //Collage bitmap
            managerCollage.getViewBorder().setScaleX(savedScaleX);
            collageBorderBitmap = AndroidUtils.captureView(managerCollage.getViewBorder());
        }

        ImageManager.getInstance().showLoading(this);
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            @Override
            public void onLoad(boolean running) {
                if (editorType == PHOTO_COLLAGE) {
                    //Resize collage for contain border
                    Matrix matrix = new Matrix();
                    // The border capture is scaled by its view scale, then by ManagerCollage's
                    // scale, centred on the root capture, and the sticker layer is drawn on top at
                    // the origin. For a 1080 wide root and an 800 wide scaled border, it is drawn
                    // at x 140.
                    matrix.postScale(savedScaleX, savedScaleY);
                    float scale = managerCollage.getScaleX();
                    //Cut collage in center
                    collageBorderBitmap = Bitmap.createBitmap(collageBorderBitmap, 0, 0, collageBorderBitmap.getWidth(), collageBorderBitmap.getHeight(), matrix, true);
                    collageBorderBitmap = ImageManager.getInstance().resizeBitmap(collageBorderBitmap, (int) (collageBorderBitmap.getHeight() * scale),
                            (int) (collageBorderBitmap.getWidth() * scale));
                    //Create sticker bitmap
                    Bitmap stickerBitmap = AndroidUtils.captureView(stickerView);
                    Canvas canvas = new Canvas(collageBitmapFull);
                    Paint paint = new Paint();
                    float x_center = (collageBitmapFull.getWidth() / 2) - (collageBorderBitmap.getWidth() / 2);
                    float y_center = (collageBitmapFull.getHeight() / 2) - (collageBorderBitmap.getHeight() / 2);

                    canvas.drawBitmap(collageBorderBitmap, x_center, y_center, paint);
                    canvas.drawBitmap(stickerBitmap, 0, 0, paint);

                } else { //Take all view for screenshot
                    // Frame mode saves a capture of the zoom layout alone.
                    collageBitmapFull = AndroidUtils.captureView(layoutZoom);
                }

                //SaveFile
                if (CommonUtils.saveBitmap(collageBitmapFull, savePath)) {  //Save file
                    savePhotoWithFlags(savePath);
                }
            }

            @Override
            public void onFinished(LoadTask task) {
                // The media scan runs whether or not the write succeeded; savePhotoWithFlags ran
                // only after a successful write.
                ImageManager.getInstance().hideLoading();
                AndroidUtils.scanMediaFile(PhotoEditorActivity.this, savePath); //Interact with scan file
                pendingTasks.remove(task);
            }
        },new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                pendingTasks.add(task);
            }
        });

    }

    //Save editor
    private void saveEditorPhoto(final String savePath) {

        ImageManager.getInstance().showLoading(this);
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            @Override
            public void onLoad(boolean running) {
                // With a filter chosen or stickers added, the sticker layer capture is saved.
                // Otherwise the photo bitmap is saved at its own size.
                if (isFilterShown() || !stickerView.isEmpty()) {
                    // The sticker view capture is saved here, so the file has the sticker view's
                    // size rather than the photo's.
                    Bitmap bitmap = captureStickerView();
                    if (CommonUtils.saveBitmap(bitmap, savePath)) {
                        savePhotoWithFlags(savePath);
                    }
                } else {
                    if (CommonUtils.saveBitmap(photoBitmap, savePath)) {  //Save file
                        savePhotoWithFlags(savePath);
                    }
                }
            }

            @Override
            public void onFinished(LoadTask task) {
                ImageManager.getInstance().hideLoading();
                AndroidUtils.scanMediaFile(PhotoEditorActivity.this, savePath); //Interact with scan file
                pendingTasks.remove(task);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                pendingTasks.add(task);
            }
        });

    }

    /**
     * Switching layout runs in a tracked task under the loading dialog, and cell focus is cleared
     * once it finishes.
     */
    @Override
    public void onItemLayoutClick(final int index) {

        LogUtil.e(TAG, "OnItemLayoutClick index = " + index);

        //Reset focus manager collage
        ImageManager.getInstance().showLoading(this);
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            @Override
            public void onLoad(boolean running) {
                backToMenuOnBack = false;
                managerCollage.selectLayout(index);
            }

            @Override
            public void onFinished(LoadTask task) {
                ImageManager.getInstance().hideLoading();
                managerCollage.clearAllFocus(); //Clear all focus
                pendingTasks.remove(task);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                pendingTasks.add(task);
            }
        });

    }

    /**
     * ---- COLLAGE ROOT == START ====
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCollageTouched(boolean isContainerSelected) {
        // A collage touch rescales the editor filter overlay and hides sticker controls; when no
        // cell is selected, the bottom tools return and the layout and frame lists close.
        LogUtil.log(TAG, "COLLAGE TOUCHED!");

        updateFilterPreviewForEditor(false);
        updateStickerState(false);//Hide sticker icons

        if (!isContainerSelected) {
            bottomTools.show();
            if (layoutTab != null) {
                layoutTab.setLayoutVisibility(View.GONE); //Hide default tools layout
            }
            if (frameTab != null) {
                frameTab.setLayoutVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onFrameAlphaChanged(float progress) {
        // frameView is null in collage mode once the deferred action has removed it.
        if (frameView != null)
            frameView.setAlpha(progress);
    }

    @Override
    public void onReplacePhotoClick() {
        // Opens the picker for one photo; the result replaces the editor photo, the frame photo or
        // a collage cell, depending on the mode.
        setMainToolsVisible(false);
        openPhotoPicker(ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE);
    }

    @Override
    public void onShowItemTools() {
        bottomTools.showItemTools();
    }

    /**
     * ---- COLLAGE ROOT == END ====
     */

    @Override
    public void onItemSelected(final String framePath, final int frameIndex) {
        // Ignored while another image load runs or when the same frame is picked again. A new
        // frame is decoded from assets and fitted, then the define is looked up again for the new
        // position.
        if (!canLoadImage) {
            return;
        }
        if (!selectedFramePath.equals(framePath)) {
            this.selectedFramePath = framePath;
            loadFrameBitmap(ImageManager.getInstance().getBitmapFromAsset(getAssets(), selectedFramePath));

            frameData.setPhotoFramePosition(frameIndex);
            int previousIndexDefineCollage = indexDefineCollage;
            int previousTotalCollageItemContainer = totalCollageItemContainer;
            resolveFrameDefine();
            LogUtil.e("TAG_FRAME", "");
            LogUtil.e("TAG_FRAME", "saveIndexDefineCollage = " + previousIndexDefineCollage);
            LogUtil.e("TAG_FRAME", "saveTotalCollageItemContainer = " + previousTotalCollageItemContainer);

            LogUtil.e("TAG_FRAME", "indexDefineCollage = " + indexDefineCollage);
            LogUtil.e("TAG_FRAME", "totalCollageItemContainer = " + totalCollageItemContainer);

            LogUtil.e("TAG_FRAME", "=============================================================");

            // setCollageDefine runs when the cell count changed and setIndexDefine when the index
            // changed, so one pick can trigger both; when neither changed, ManagerCollage is left
            // alone.
            if (!(previousIndexDefineCollage == indexDefineCollage && previousTotalCollageItemContainer == totalCollageItemContainer)) {
                if (previousTotalCollageItemContainer != totalCollageItemContainer) {
                    managerCollage.setCollageDefine(totalCollageItemContainer, indexDefineCollage);
                }
                if (previousIndexDefineCollage != indexDefineCollage) {
                    managerCollage.setIndexDefine(indexDefineCollage);
                }
            }
        }
    }

    @Override
    public void onCornerChanged(int corner) {
        // Border changes go only to ManagerCollage and mark the collage as edited.
        backToMenuOnBack = false;
        managerCollage.setBorderCorner(corner);
    }

    @Override
    public void onSpaceChanged(int space) {
        backToMenuOnBack = false;
        managerCollage.setBorderSpace(space);

    }

    @Override
    public void onSizeChanged(int size) {
        backToMenuOnBack = false;
        managerCollage.setBorderSize(size);
    }

    @Override
    public void onChangePhotoClick() {
        openPhotoPicker(ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE);

    }

    /**
     * Set color for background collage
     *
     * @param color
     */
    public void setBackgroundColorFromHex(final String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        backToMenuOnBack = false;
        setCollageBackgroundColor(Color.parseColor(color));
    }

    public void setCollageBackgroundColor(final int color) {
        // The background view and ManagerCollage receive the same color.
        viewBackgroundCollage.setBackgroundColor(color);
        managerCollage.setBackgroundColorCollage(color);
    }

    private void applyBackgroundBitmap(Bitmap bitmap, boolean useBlurEffect) {
        backToMenuOnBack = false;
        // Blurred backgrounds are stretched to a screen-width square and handed to ManagerCollage.
        // Patterns are tiled in both directions and also drawn once into a bitmap of the
        // background view's current size for ManagerCollage, so the view must already have a
        // nonzero width and height.
        if (useBlurEffect) {
            Bitmap bitmapBlur = ImageManager.getInstance().resizeBitmap(bitmap, ScreenMetrics.screenWidth, ScreenMetrics.screenWidth);
            managerCollage.setBackgroundBitmapCollage(bitmapBlur);
            Drawable drawable = new BitmapDrawable(getResources(), bitmapBlur);
            viewBackgroundCollage.setBackground(drawable);
            LogUtil.e(TAG, "Blur for background");
        } else {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setTileModeX(Shader.TileMode.REPEAT);
            drawable.setTileModeY(Shader.TileMode.REPEAT);
            viewBackgroundCollage.setBackground(drawable);

            //Create pattern bitmap and pass to manager collage.
            int width = viewBackgroundCollage.getWidth();
            int height = viewBackgroundCollage.getHeight();
            Bitmap patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(patternBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            managerCollage.setBackgroundBitmapCollage(patternBitmap);
        }

    }

    private void setBackgroundSize(int width, int height) {
        viewBackgroundCollage.getLayoutParams().width = width;
        viewBackgroundCollage.getLayoutParams().height = height;
        // Also makes the background visible, so the area appears once it is sized.
        viewBackgroundCollage.setVisibility(View.VISIBLE);
    }


    /**
     * Reloads an asset background only when forced or when the path differs from the last one.
     */
    public void setBackgroundImage(final String backgroundPath, boolean forceReload) {
        if (forceReload || !selectedBackgroundPath.equals(backgroundPath)) {
            this.selectedBackgroundPath = backgroundPath;
            applyBackgroundBitmap(ImageManager.getInstance().getBitmapFromAsset(getAssets(), selectedBackgroundPath), false);
        }
    }


    /**
     * Zoom interact
     */
    private float zoomLayoutPrevDx = 0.0f;
    /**
     * Pan offsets and scale recorded when a pinch ends; zoomScale also follows button zoom through
     * setZoomScale, and applyTransform resets zoom when it is above 1.
     */
    private float zoomLayoutPrevDy = 0.0f;
    private float zoomScale = 0.0f;
    private Handler zoomHandler = new Handler();
    /**
     * 1 zooms in and 0 zooms out; set by onZoomIn and onZoomOut before stepping starts.
     */
    private int zoomType = 1; //in
    float zoomStep = 0.05f;
    /**
     * Each run changes the content view's scale by 0.05 and reposts itself after 30 ms. Zooming in
     * is held at 8 and zooming out at 1, so holding zoom in from 1.0 reaches 2.0 after 20 steps,
     * about 600 ms. When clamped, only the x scale is reset and the y scale keeps its value.
     */
    private Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            zoomStep = zoomType == 1 ? 0.05f : -0.05f;
            View zoomView = getZoomView();
            float x_scale = zoomView.getScaleX();
            float y_scale = zoomView.getScaleY();
            LogUtil.log(TAG, "ZOOM X:" + x_scale);
            LogUtil.log(TAG, "ZOOM TYPE:" + zoomType);
            if (zoomType == 1) { //zoom in
                if (x_scale > 8) {
                    setZoomScale(zoomView,8,y_scale);
                } else if (x_scale < 8) {
                    setZoomScale(zoomView,x_scale + zoomStep, y_scale + zoomStep);

                }
            } else {
                if (x_scale <= 1) {
                    setZoomScale(zoomView, 1,y_scale);
                } else if (x_scale > 1) {
                    setZoomScale(zoomView,x_scale + zoomStep, y_scale+ zoomStep);
                }

            }
            // Reposted on every run; only removeCallbacks in onZoomIn or onZoomOut ends the loop.
            scheduleZoomStep();
        }
    };

    /**
     * Keeps zoomScale and the zoom layout's last scale in step with the view's scale.
     */
    private void setZoomScale(View zoomView, float scaleX, float scaleY){
        zoomScale = scaleX;
        zoomView.setScaleX(scaleX);
        zoomView.setScaleY(scaleY);
        layoutZoom.setLastScale(scaleX);
    }

    private void scheduleZoomStep() {
        zoomHandler.postDelayed(zoomRunnable, 30);
    }

    private View getZoomView() {
        return layoutZoom.getContentView();
    }

    private void zoomTouchUp() {
        layoutZoom.applyZoom();
    }

    @Override
    public void onZoomIn(int type) {
        // Type 1 is the release: editor mode stops the repeating step and applies the zoom, and
        // the other modes stop ManagerCollage's zoom. Any other type starts zooming in.
        if (editorType == PHOTO_EDITOR) {
            zoomType = 1;
            backToMenuOnBack = false;
            if (type == 1) { //on Touch up
                zoomHandler.removeCallbacks(zoomRunnable);
                LogUtil.log(TAG, "ZOOM IN >> TOUCH UP");
                zoomTouchUp();
            } else {
                scheduleZoomStep();
            }
        } else {
            backToMenuOnBack = false;
            if (type == 1) {
                managerCollage.stopZoom();
            } else {
                managerCollage.zoom(ZoomType.ZOOM_IN);
            }
        }
    }

    @Override
    public void onZoomOut(int type) {
        // Mirrors onZoomIn with zoomType 0, so the repeating step shrinks toward 1.
        if (editorType == PHOTO_EDITOR) {
            zoomType = 0;
            backToMenuOnBack = false;
            if (type == 1) { //on Touch up
                zoomHandler.removeCallbacks(zoomRunnable);
                LogUtil.log(TAG, "ZOOM OUT >> TOUCH UP");
                zoomTouchUp();
            } else {
                scheduleZoomStep();
            }
        } else {
            backToMenuOnBack = false;
            if (type == 1) {
                managerCollage.stopZoom();
            } else {
                managerCollage.zoom(ZoomType.ZOOM_OUT);
            }
        }
    }

    /**
     * Callback rotate
     *
     * @param type
     */
    @Override
    public void onRotateLeft(int type) {
        // Editor mode ignores this callback. Collage mode rotates once for type 0; frame mode
        // rotates left continuously until an event of type 1 arrives.
        backToMenuOnBack = false;
        if (editorType != PHOTO_EDITOR) {
            if (type == 0 && editorType == PHOTO_COLLAGE) {
                managerCollage.rotateLeft(); //Rotate collage
            }

            if (editorType == PHOTO_FRAME) {
                // Type 1 is the release event that stops the continuous rotation.
                if (type == 1) {
                    managerCollage.stopRotate();
                } else {
                    managerCollage.rotate(RotateType.ROTATE_L);
                }
            }
        }
    }

    @Override
    public synchronized void onRotate(int type) {
        backToMenuOnBack = false;
        // Editor mode turns the photo 90 degrees; the other modes go through onRotateRight with
        // the same type.
        if (editorType == PHOTO_EDITOR) {
            applyTransform(TransformType.ROTATE);
        } else {
            onRotateRight(type);
        }
    }

    /**
     * Callback rotate
     *
     * @param type
     */
    @Override
    public void onRotateRight(int type) {
        backToMenuOnBack = false;
        // Editor mode takes no action on this callback; onRotate turns the editor photo instead.
        if(editorType == PHOTO_EDITOR){
            return;
        }
        // Collage rotates once per event with type 0. Frame mode rotates continuously until an
        // event with type 1 stops it.
        if (type == 0 && editorType == PHOTO_COLLAGE) {
            managerCollage.rotateRight(); //Rotate collage
            return;
        }

        if (editorType == PHOTO_FRAME) {
            if (type == 1) {
                managerCollage.stopRotate();
            } else {
                managerCollage.rotate(RotateType.ROTATE_R);
            }
        }
    }

    @Override
    public synchronized void onFlipVertical() {
        backToMenuOnBack = false;
        // Editor mode flips the photo bitmap; the other modes let ManagerCollage flip.
        if (editorType == PHOTO_EDITOR) {
            applyTransform(TransformType.FLIP_V);
        } else {
            managerCollage.flipVertical();
        }
    }

    @Override
    public synchronized void onFlipHorizontal() {
        backToMenuOnBack = false;
        if (editorType == PHOTO_EDITOR) {
            applyTransform(TransformType.FLIP_H);
        } else {
            managerCollage.flipHorizontal();
        }
    }

    @Override
    public synchronized void onShowHideLayoutToolsBottom(int visibility) {
        LogUtil.log(TAG, " ======>> OnShowHideLayoutToolsBottom: " + visibility);
        // Hiding the bottom tools in collage mode also drops cell controls and selection; showing
        // them closes every tab and brings back the master tools.
        if (visibility == View.GONE) {
            if (managerCollage != null) {
                if (editorType == PHOTO_COLLAGE) {
                    managerCollage.setControlsVisibility(View.GONE); //Uncheck layer
                    managerCollage.setCollageItemContainerIsSelected(null); //Reset all focus selected item
                }
            }
        } else if (toolsMasterBottom != null) {
            hideAllTabs();
            toolsMasterBottom.show();
        }
    }

    /**
     * Apply photo Edit with transform type
     *
     * @param type
     */
    private void applyTransform(final TransformType type) {
        // Works on a copy of photoBitmap in a tracked task and swaps the result in when it
        // finishes. Rotation is 90 degrees clockwise and swaps the sides, so a 4000 by 3000 photo
        // becomes 3000 by 4000; flips mirror about an axis through the origin, and createBitmap
        // shifts the result back into positive bounds.
        photoModified = true;
        //Reset zoom
        if (zoomScale > 1) {
            // A zoomed-in view is reset first so the transformed photo is shown at scale 1.
            resetZoom();
            zoomScale = 0;
        }

        ImageManager.getInstance().runTask(new OnLoadCallback() {
            private Bitmap transformBitmap;

            @Override
            public void onLoad(boolean running) {
                Bitmap bmp = photoBitmap.copy(photoBitmap.getConfig(), true);
                Matrix matrix = new Matrix();
                switch (type) {
                    case ROTATE:
                        matrix.setRotate(90);
                        break;
                    case FLIP_H:
                        matrix.postScale(-1, 1);
                        break;
                    case FLIP_V:
                        matrix.postScale(1, -1);

                        break;
                }
                transformBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }

            @Override
            public void onFinished(LoadTask task) {
                //Replace main photo Bitmap
                loadPhotoBitmap(transformBitmap);
                // A shown filter is stretched again to the new photo size, which matters after a
                // rotation swaps the sides.
                updateFilterPreviewForEditor(false);
                pendingTasks.remove(task);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                pendingTasks.add(task);
            }
        });
    }

    public EditMode getEditorType() {
        return editorType;
    }

    /**
     * Acts only in editor mode with a filter chosen, and ignores its argument.
     */
    private void updateFilterPreviewForEditor(boolean isShown) {
        if (editorType == PHOTO_EDITOR && isFilterShown()) {
            showFilterOverlay(false);
        }
    }

    /**
     * StickerList view listener
     */
    private StickerView.StickerListener stickerListener = new StickerView.StickerListener() {
        // Touching, adding, clicking or dragging a sticker selects it, shows its controls and
        // hides the main tools; deleting one clears the selection.
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onStickerTouchDown(@NonNull Sticker sticker) {
            LogUtil.log(TAG, "onStickerTouchDown");
            if (!stickerView.isEmpty()) {
                LogUtil.log(TAG, "SHOW STICKER TOOLS");
                updateFilterPreviewForEditor(true);
                currentSticker = stickerView.getCurrentSticker();
                updateStickerState(true);
                setMainToolsVisible(false);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onStickerAdded(@NonNull Sticker newSticker) {
            LogUtil.log(TAG, "onStickerAdded");
            if (!stickerView.isEmpty()) {
                if (editorType == PHOTO_EDITOR && isFilterShown()) {
                    showFilterOverlay(false);
                }
                updateFilterPreviewForEditor(true);
                currentSticker = stickerView.getCurrentSticker();
                updateStickerState(true);
                setMainToolsVisible(false);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {

            currentSticker = stickerView.getCurrentSticker();
            updateStickerState(true);
            setMainToolsVisible(false);
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
            // With the last sticker gone the filter overlay is rescaled; otherwise the remaining
            // stickers' controls are hidden.
            currentSticker = null;
            if (stickerView.isEmpty()) {
                updateFilterPreviewForEditor(false);
            } else {
                updateStickerState(false);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
            LogUtil.log(TAG, "onStickerDragFinished: ");
            currentSticker = stickerView.getCurrentSticker();
            updateStickerState(true);
            setMainToolsVisible(false);
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {

        }
    };

    public void refreshSticker() {
        // Only editor mode removes stickers here, since only there are they flattened into the
        // photo first.
        if (editorType == PHOTO_EDITOR) { //Remove the applied stickers
            stickerView.removeAllStickers();
        }
    }

    /**
     * Closes every tab that exists in this mode and also hides the master tools; callers that want
     * them back show them afterwards, as savePhoto and onShowHideLayoutToolsBottom do.
     */
    public void hideAllTabs() {
        if (layoutTab != null) {
            layoutTab.setLayoutVisibility(View.GONE);
        }
        if (frameTab != null) {
            frameTab.setLayoutVisibility(View.GONE);
        }
        if (borderTab != null) {
            borderTab.setBorderVisibility(View.GONE);
        }
        if (backgroundTab != null) {
            backgroundTab.setBackgroundVisibility(View.GONE);
        }
        if (filterTab != null) {
            filterTab.setListVisibility(View.GONE);
        }
        if (stickerTab != null) {
            stickerTab.setStickerVisibility(View.GONE);
        }
        if (toolsMasterBottom != null) {
            toolsMasterBottom.hide();
        }

        if (colorTab != null) {
            colorTab.setTabVisibility(View.GONE);
        }
    }


    public ToolsTop getTopTools() {
        return topTools;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing menu instance in the task, removing screens
     * above it, and this activity then finishes.
     */
    public void goToMenu() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        finish();
    }

    /**
     * Remembers the action for onActivityResult and passes limits of 2 to 9 photos to the picker,
     * using request code 1002.
     */
    private void openPhotoPicker(int action_editor) {
        pendingPickerAction = action_editor;
        Intent intent = new Intent(PhotoEditorActivity.this, ChoosePhotoOnDeviceActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        intent.putExtra("KEY_ACTION",pendingPickerAction);
        startActivityForResult(intent, 1002);
    }

    /**
     * The flag is read in handleNewPhotoResult and cleared in onActivityResult for every result.
     */
    public void openCollageAddPicker(){
        pendingCollageAdd = true;
        openPhotoPicker(ChoosePhotoOnDeviceActivity.ACTION_PICK_ONE);

    }
    /**
     * After a save, back from this screen returns to the menu again instead of asking to save;
     * this activity stays open underneath.
     */
    private void openSavedPhotoScreen(String savedPhotoPath) {
        backToMenuOnBack = true;
        Intent intent = new Intent(PhotoEditorActivity.this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", savedPhotoPath);
        startActivity(intent);
    }
}
