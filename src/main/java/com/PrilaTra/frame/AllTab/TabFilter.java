/*
 * Drives the filter tab of the photo editor. It lays out a row of square filter thumbnails read
 * from the filter asset folder, reports which filter is touched to the activity, and lets a seek
 * bar set the alpha of imageView. The thumbnail row is built by an ImageManager task, then
 * attached and faded in when the task finishes; the task handle is kept so cancelLoading can stop
 * it. Filter state lives in currentBitmap and pendingBitmap: confirmFilter promotes the pending
 * bitmap, the original item clears currentBitmap, resetFilter clears both, and the activity reads
 * them back through the getters.
 */
package com.PrilaTra.frame.AllTab;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.SizeListener;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

public class TabFilter implements SeekBar.OnSeekBarChangeListener, OnTouchCallback {
    /**
     * Width of one item as a percentage of the screen width.
     */
    private float itemScalePercent = 10.0f;
    private int itemSize;

    private LoadTask loadTask;

    @BindView(R.id.layoutListFilter)
    RelativeLayout layoutListFilter;
    @BindView(R.id.layoutSeekBar)
    LinearLayout layoutSeekBar;
    @BindView(R.id.txtAlphaFilter)
    TextView txtAlphaFilter;
    @BindView(R.id.txtTitleAlphaFilter)
    TextView txtTitleAlphaFilter;

    @BindView(R.id.filterOriginal)
    RelativeLayout filterOriginal;
    @BindView(R.id.bgOriginFilter)
    ImageView bgOriginFilter;
    @BindView(R.id.seekBarAlphaFilter)
    SeekBar seekBarAlphaFilter;
    @BindView(R.id.loadingListFilter)
    ProgressBar loadingListFilter;
    @BindView(R.id.listFilter)
    LinearLayout listFilter;

    private PhotoEditorActivity activity;
    private ImageView imageView;
    /**
     * baseBitmap is the decoded null-background drawable that scalePendingBitmap stretches;
     * currentBitmap decides isFilterSelected; pendingBitmap is what confirmFilter promotes.
     */
    private Bitmap baseBitmap, currentBitmap, pendingBitmap;
    /**
     * Set to true once scalePendingBitmap has run with a pending bitmap.
     */
    private boolean bitmapScaled = false;

    private int itemWidth, itemHeight;

    private SizeListener filterListener;

    /**
     * imageView is the view whose alpha the seek bar controls; the alpha code checks it for null
     * before use.
     */
    public TabFilter(PhotoEditorActivity _activity,ImageView _imageView) {
        this.activity = _activity;
        this.imageView = _imageView;
        baseBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mylibsutil_bg_null);

        // The activity must implement SizeListener. Filter choices arrive there through
        // onFilterSelected.
        setFilterListener(activity);

        initViews();
    }

    private void initViews(){
        // Views are looked up in the whole window's decor view, so the tab layout must already be
        // part of the activity's content.
        ButterKnife.bind(this, activity.getWindow().getDecorView());

        ImageManager.getInstance().setTouchListener(filterOriginal, this);

        seekBarAlphaFilter.setOnSeekBarChangeListener(this);

        // items are square, sized as a percentage of the screen
        itemSize = (int) (ScreenMetrics.screenWidth / 100f * itemScalePercent);
        // With a 1080 px wide screen, 1080 / 100 * 10 gives 108, so listFilter, filterOriginal and
        // every thumbnail become 108 by 108.
        itemHeight = listFilter.getLayoutParams().height = itemSize;
        itemWidth = itemHeight;

        filterOriginal.getLayoutParams().width = itemWidth;
        filterOriginal.getLayoutParams().height = itemHeight;

        // The seek bar stays hidden until a filter item is touched.
        layoutSeekBar.setVisibility(View.INVISIBLE);

        // Runs after the sizes are set, because the thumbnail callbacks read itemWidth and
        // itemHeight.
        loadFilterList();
    }

    private void loadFilterList() {
        ImageManager.getInstance().runTask(new OnLoadCallback() {

            // Shared between onLoad, which fills it, and onFinished, which attaches it, so
            // onFinished depends on onLoad having run first.
            LinearLayout listLayout;

            @Override
            public void onLoad(boolean running) {
                // The number of entries in the filter asset folder decides how many items are
                // built; an unreadable folder gives 0 and an empty row.
                final int totalFilters = countFilters();

                // MAKE LISTLAYOUT
                listLayout = (LinearLayout) View.inflate(activity, R.layout.layout_linearlayout, null);

                // ADD ALL FILTERS INTO LISTLAYOUT
                for (int n = 0; n < totalFilters; n++) {

                    // ADD ITEM INTO LISTLAYOUT
                    RelativeLayout itemLayout = (RelativeLayout) View.inflate(activity, R.layout.item_filter_mainactivity, null);
                    // Filter numbers start at 1, so loop index n loads filter/filter(n+1).png and
                    // reports n+1 when touched.
                    bindItemClick(itemLayout, n + 1);

                    listLayout.addView(itemLayout);
                    // Called after addView, because the container gives the inflated item its
                    // LayoutParams, which the image callback then resizes; inflating with a null
                    // parent leaves it with none.
                    bindFilterItem(itemLayout, n + 1);
                }
            }

            @Override
            public void onFinished(LoadTask loadingTask) {
                // Hides the spinner and fades in the finished row in the same step.
                loadingListFilter.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                loadingListFilter.startAnimation(animation);

                listFilter.addView(listLayout);
                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                listFilter.startAnimation(animation2);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask loadingTask) {
                // Kept so cancelLoading can cancel the running task; it stays null until the task
                // is added.
                loadTask = loadingTask;
            }
        });
    }

    private void bindFilterItem(final RelativeLayout _itemLayout, final int _num) {

        // The view lookups and the Glide request for each item are started through runOnUiThread.
        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                final ImageView image_frame = _itemLayout.findViewById(R.id.image_frame);
                final ImageView image_selected = _itemLayout.findViewById(R.id.image_selected);
                final ImageView image_icon_check = _itemLayout.findViewById(R.id.image_icon_check);
                final LinearLayout image_bg = _itemLayout.findViewById(R.id.image_bg);

                // CREATE URI FROM EACH ITEM FILTER
                Uri uri = Uri.parse("file:///android_asset/filter/filter" + _num + ".png");

                // LOAD AND RESIZE EACH ITEMS IN LISTVIEW FILTER
                Glide.with(activity).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap _bm, GlideAnimation<? super Bitmap> _anim) {
                        // Each asset is loaded at its original size, resized to itemHeight in both
                        // directions, and then every part of the item is forced to the square item
                        // size.
                        Bitmap newBitmap = ImageManager.getInstance().resizeBitmap(_bm, itemHeight, itemHeight);
                        image_frame.getLayoutParams().width = itemWidth;
                        image_frame.getLayoutParams().height = itemHeight;
                        image_frame.setImageBitmap(newBitmap);

                        image_bg.getLayoutParams().width = itemWidth;
                        image_bg.getLayoutParams().height = itemHeight;

                        image_selected.getLayoutParams().width = itemWidth;
                        image_selected.getLayoutParams().height = itemHeight;

                        _itemLayout.getLayoutParams().width = itemWidth;
                        _itemLayout.getLayoutParams().height = itemHeight;

                        // check icon takes a quarter of the item width
                        int iconCheckSize = (int) (itemWidth / 100f * 25f);
                        // For a 108 px item, 108 / 100 * 25 gives 27 px.
                        image_icon_check.getLayoutParams().width = iconCheckSize;
                        image_icon_check.getLayoutParams().height = iconCheckSize;
                        // The check icon starts hidden.
                        image_icon_check.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A missing asset leaves that item without an image and is otherwise
                        // ignored.
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
            }
        });
    }

    /**
     * The touch is handled on the UI thread: the activity gets the 1-based filter number if the
     * listener is set, and the seek bar appears either way.
     */
    private void bindItemClick(final RelativeLayout _itemLayout, final int _num) {
        ImageManager.getInstance().setTouchListener(_itemLayout, new OnTouchCallback() {
            @Override
            public void onTouch(View _view, MotionEvent _me) {
                ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                    @Override
                    public void onReady() {
                        if (filterListener != null) filterListener.onFilterSelected(_num);
                        layoutSeekBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Counts entries listed under the filter asset folder; on IOException the trace is printed and
     * 0 is returned.
     */
    private int countFilters() {
        int numFilters = 0;
        try {
            AssetManager am = activity.getAssets();
            String[] filterList = am.list("filter");
            numFilters = filterList.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return numFilters;
    }

    private void setFilterListener(SizeListener _filterListener) {
        filterListener = _filterListener;
    }

    /**
     * Called for user drags and also for setProgress from setAlphaProgress, so both update the
     * image alpha and the label.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 gives 255 / 100 * 50 = 127.5, truncated to 127; progress 100 gives 255.
        if(imageView != null){
            // progress 0..100 mapped to alpha 0..255
            int alpha = (int) ((255f / 100f * progress));
            LogUtil.log("PHOTOFILTER", "ALPHA: " + alpha);
            imageView.setImageAlpha(alpha);

            txtAlphaFilter.setText("" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onTouch(View _view, MotionEvent _me) {
        // Only the original item is handled: touching it clears currentBitmap, marks no filter as
        // applied and hides the seek bar, while imageView keeps its image.
        switch (_view.getId()) {
            case R.id.filterOriginal:
                currentBitmap = null;
                activity.setFilterApplied(false);
                layoutSeekBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * With a pending bitmap, that bitmap becomes the current filter, is shown in imageView, and
     * the activity refreshes its preview; without one, the filter is marked unapplied. The list is
     * hidden in both cases.
     */
    private void confirmFilter(){
        if (pendingBitmap != null) {
            currentBitmap = pendingBitmap;
            imageView.setImageBitmap(currentBitmap);
            activity.updateFilterPreview();

            activity.setFilterApplied(true);
        } else {
            activity.setFilterApplied(false);
        }
        setListVisibility(View.GONE);
    }

    /**
     * Sets the thumbnail of the original item; images wider than itemWidth are scaled to that
     * width, keeping the aspect ratio.
     */
    public void setOriginFilterImage(final Bitmap _bitmap) {

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                if (_bitmap != null) {
                    if (_bitmap.getWidth() > itemWidth) {
                        // A 1080 by 720 image with itemWidth 108 gives 108 * 720 / 1080 = 72, so
                        // 72 and 108 go to resizeBitmap.
                        int resizeHeight = itemWidth * _bitmap.getHeight() / _bitmap.getWidth();

                        Bitmap thumbBitmap = ImageManager.getInstance().resizeBitmap(_bitmap, resizeHeight, itemWidth);

                        bgOriginFilter.setImageBitmap(thumbBitmap);
                    } else {
                        bgOriginFilter.setImageBitmap(_bitmap);
                    }
                } else {
                    // A null bitmap is passed through, which clears the thumbnail.
                    bgOriginFilter.setImageBitmap(_bitmap);
                }
            }
        });
    }

    /**
     * Returns true only when the list was visible and the filter was confirmed; otherwise it does
     * nothing and returns false.
     */
    public boolean applyIfShown(){
        if(layoutListFilter.getVisibility() == View.VISIBLE){
            confirmFilter();
            return true;
        }
        return false;
    }

    /**
     * The visibility check runs on the calling thread and skips the post when nothing would
     * change; the change itself runs through runOnUiThread.
     */
    public void setListVisibility(final int _visibility){
        if(layoutListFilter != null && layoutListFilter.getVisibility() != _visibility){
            ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                @Override
                public void onReady() {
                    layoutListFilter.setVisibility(_visibility);
                    if(_visibility == View.VISIBLE){
                        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                        layoutListFilter.startAnimation(fadeIn);

                        if(imageView != null){
                            if(pendingBitmap != null){
                                // Reads the image's alpha back, so the slider matches it while a
                                // filter is pending.
                                setAlphaProgress(imageView.getImageAlpha());
                            }else{
                                // With nothing pending, the slider starts at half: 127.5 maps to
                                // progress 50, which then sets alpha 127 through
                                // onProgressChanged.
                                setAlphaProgress(255f / 2f);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Maps alpha 0..255 back to progress 0..100: alpha 255 gives 100, while alpha 127 gives 49
     * because 127 / 2.55 = 49.8 is truncated.
     */
    private void setAlphaProgress(float _alpha){
        // alpha 0..255 mapped back to progress 0..100
        int progress = (int) (_alpha / (255f / 100f));
        LogUtil.log("PHOTOFILTER","PROGRESS: " + progress);
        seekBarAlphaFilter.setProgress(progress);
    }

    /**
     * Replaces both pending and current bitmaps with baseBitmap stretched to the pending bitmap's
     * size and records that scaling happened; nothing happens when no bitmap is pending.
     */
    public void scalePendingBitmap(){
        if(pendingBitmap != null){
            pendingBitmap = currentBitmap = Bitmap.createScaledBitmap(baseBitmap, pendingBitmap.getWidth(), pendingBitmap.getHeight(), true);
            bitmapScaled = true;
        }
    }

    public void setCurrentBitmap(Bitmap _bitmap){
        currentBitmap = _bitmap;
    }
    public Bitmap getCurrentBitmap(){return currentBitmap;}

    /**
     * True until scalePendingBitmap has scaled a pending bitmap.
     */
    public boolean isNotScaled(){
        return !bitmapScaled;
    }

    public Bitmap getBaseBitmap(){return baseBitmap;}

    /**
     * Depends only on currentBitmap, so setCurrentBitmap(null) and a touch on the original item
     * both make it false.
     */
    public boolean isFilterSelected(){
        return currentBitmap != null;
    }

    /**
     * Forgets the chosen filter and clears the overlay, as a newly picked photo starts unfiltered.
     */
    public void resetFilter(){
        currentBitmap = pendingBitmap = null;
        imageView.setImageBitmap(null);
        // The seek bar is hidden again, as after a touch on the original item.
        layoutSeekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing if the loading task was never registered.
     */
    public void cancelLoading(){
        if(loadTask != null) loadTask.cancel(true);
    }
}
