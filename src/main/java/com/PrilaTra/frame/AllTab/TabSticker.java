/*
 * Drives the sticker panel of the photo editor: a horizontal category strip, a grid of stickers
 * for the chosen category, a done button and a locked-sticker overlay. The constructor sizes the
 * views from the screen, wires the touches and loads the first folder under the sticker assets
 * into the grid. A category click rebuilds the grid adapter. That adapter reports sticker taps,
 * which create a sticker in the activity, and lock state, which shows or hides the overlay and
 * saves the sticker's path. A completed rewarded video from the overlay button stores a true
 * preference under that path and hides the overlay.
 */
package com.PrilaTra.frame.AllTab;

import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.Adapter.DetailTabStickerAdapter;
import com.PrilaTra.frame.Adapter.StickerCategoryAdapter;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.PrefUtil;
import com.ads.video.RewardListener;

import java.io.IOException;

public class TabSticker implements View.OnClickListener, StickerCategoryAdapter.StickerClickListener, OnTouchCallback {
    private final String tag = "TabSticker";
    private PhotoEditorActivity activity;
    @BindView(R.id.recycleListCategorySticker)
    RecyclerView recycleListCategorySticker;
    @BindView(R.id.listSticker)
    GridView gridViewDetailSticker; // detail
    @BindView(R.id.layoutMainTabSticker)
    RelativeLayout layoutMainTabSticker;
    @BindView(R.id.btnDoneTabSticker)
    ImageView btnDoneTabSticker;

    @BindView(R.id.btnWatchAdToUnlockForSticker)
    ImageView btnWatchAdToUnlockForSticker;
    @BindView(R.id.layoutWatchAdToUnlock)
    FrameLayout layoutWatchAdToUnlock;


    // Category
    private StickerCategoryAdapter categoryAdapter;
    private LinearLayoutManager categoryLayoutManager;

    // Detail
    private DetailTabStickerAdapter stickerAdapter;
    /**
     * Side of a category cell and width of the done button: screenWidth / 8.5, so a 1080 px screen
     * gives 127.
     */
    private int stickerSize = 0;
    /**
     * Path last reported by the grid adapter's availability callback; an empty string means
     * nothing is waiting to be unlocked.
     */
    private String pendingStickerPath = "";


    public TabSticker(PhotoEditorActivity activity) {
        this.activity = activity;

        // Binds from the activity's content, so the activity's layout must contain every bound id.
        ButterKnife.bind(this, activity);


        stickerSize = (int) (ScreenMetrics.screenWidth / 8.5f);
        // The done button keeps a 104:70 width-to-height ratio: for stickerSize 127 it is 127 * 70
        // / 104 = 85.
        int doneButtonHeight = stickerSize * 70 / 104;
        btnDoneTabSticker.getLayoutParams().width = stickerSize;
        btnDoneTabSticker.getLayoutParams().height = doneButtonHeight;

        recycleListCategorySticker.getLayoutParams().height = stickerSize;

        // The grid takes 30 percent of the screen height, such as 576 px of 1920.
        int detailTabStickerHeight = (int) ((ScreenMetrics.screenHeight / 100f) * 30);
        gridViewDetailSticker.getLayoutParams().height = detailTabStickerHeight;


        // event
        ImageManager.getInstance().setTouchListener(btnDoneTabSticker, new OnTouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                // The panel is hidden, then the activity applies the sticker, then its bottom
                // toolbar is shown again.
                setStickerVisibility(View.GONE);
                activity.onApplySticker();
                activity.toolsMasterBottom.show();
            }
        });

        int stickerButtonWidth = (int) (ScreenMetrics.screenWidth / 100f * 60);
        // The unlock button is 60 percent of the screen width with a 456:80 ratio: on 1080 px it
        // is 648 wide and 648 * 80 / 456 = 113 high.
        int stickerButtonHeight = stickerButtonWidth * 80 / 456;

        btnWatchAdToUnlockForSticker.getLayoutParams().width = stickerButtonWidth;
        btnWatchAdToUnlockForSticker.getLayoutParams().height = stickerButtonHeight;

        // A touch on the unlock button goes to this object's onTouch, which starts the rewarded
        // video.
        ImageManager.getInstance().setTouchListener(btnWatchAdToUnlockForSticker, this);
        layoutWatchAdToUnlock.setOnClickListener(this);
        initCategoryList();
    }

    private void initCategoryList() {
        recycleListCategorySticker.setHasFixedSize(true);
        categoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycleListCategorySticker.setLayoutManager(categoryLayoutManager);

        initCategories();
    }

    private void initCategories() {
        categoryAdapter = new StickerCategoryAdapter(activity, stickerSize);
        categoryAdapter.setListener(this);
        recycleListCategorySticker.setAdapter(categoryAdapter);

        try {
            AssetManager assetManager = activity.getAssets();
            // Lists the subfolders of the sticker asset folder, and the first name is loaded into
            // the grid; an empty list or an IOException leaves the grid without an adapter.
            String[] categories = assetManager.list("sticker");

            if (categories.length > 0) {
                loadDetail(categories[0]);
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(tag, "initData IOException = " + e.toString());
        }
    }

    public void setStickerVisibility(final int visibility) {
        if (layoutMainTabSticker.getVisibility() == visibility) {
            return;
        }

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                layoutMainTabSticker.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutMainTabSticker.startAnimation(animation);
                }
            }
        });
    }


    public boolean hideIfShown() {
        // isShown also requires every ancestor to be visible, not just this layout.
        if (layoutMainTabSticker.isShown()) {
            setStickerVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    public void onStickerClick(String path) {
        loadDetail(path);
    }

    private void loadDetail(String path) {
        // Each call builds a new adapter that replaces the grid's previous one, and stickerAdapter
        // keeps only the latest.
        stickerAdapter = new DetailTabStickerAdapter(activity, path, new DetailTabStickerAdapter.StickerSelectionListener() {
            @Override
            public void onStickerClicked(String stickerPath) {
                LogUtil.e(tag, "Sticker click path = " + stickerPath);
                activity.createStickerFromAsset(stickerPath);
            }

            @Override
            public void onStickerAvailabilityChanged(boolean isLocked, String stickerPath) {
                // this is callback from DetailTabStickerAdapter
                pendingStickerPath = stickerPath;

                // The overlay follows the lock state of the sticker reported last.
                if (isLocked) {
                    layoutWatchAdToUnlock.setVisibility(View.VISIBLE);
                } else {
                    layoutWatchAdToUnlock.setVisibility(View.GONE);
                }
            }
        });
        gridViewDetailSticker.setAdapter(stickerAdapter);

        LogUtil.e(tag, "loadDetailTabSticker");
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        // on touch, show a rewarded video that unlocks the pending sticker

        activity.showVideoAd(new RewardListener() {
            @Override
            public void onRewarded() {
                layoutWatchAdToUnlock.setVisibility(View.GONE);

                // Only a non-empty pending path is recorded, with the sticker path itself as the
                // preference key. The path is cleared afterwards so a later reward cannot record
                // it again.
                if (pendingStickerPath.length() != 0) {
                    PrefUtil.putBoolean(pendingStickerPath, true);

                    // reset
                    pendingStickerPath = "";
                }

            }
        });
    }
}
