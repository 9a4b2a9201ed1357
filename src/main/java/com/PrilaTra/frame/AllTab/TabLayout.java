/*
 * Shows a horizontal row of layout thumbnails for one frame, read from the asset folder
 * layout/<layoutFrameId>. setupViews binds the views, sizes the row from the screen height and
 * starts loadLayoutItems. loadLayoutItems counts the asset files, inflates one item per file,
 * wires each item's touch to ValueListener.onItemLayoutClick with its one-based index, and queues
 * each image load through Glide. The filled row is attached and faded in only in the task's
 * onFinished, and cancelLoading cancels the task saved in onTaskAdded. setLayoutVisibility and
 * hideIfShown toggle the whole panel, fading it in when shown.
 */
package com.PrilaTra.frame.AllTab;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.listener.ValueListener;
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
import java.util.Locale;

public class TabLayout implements OnTouchCallback {
    private PhotoEditorActivity activity;

    @BindView(R.id.layoutListLayout)
    RelativeLayout layoutListLayout;
    @BindView(R.id.loadingListLayout)
    ProgressBar loadingListLayout;
    @BindView(R.id.listLayout)
    LinearLayout listLayout;
    private float sizePercent = 12;
    /**
     * Row height in pixels, sizePercent percent of the screen height; a 1920 px screen gives 230.
     */
    private int listHeight;
    /**
     * Square image side, 70 percent of listHeight: for listHeight 230 it is 230 / 100 * 70 = 161.
     */
    private int layoutSize;
    /**
     * Always equal to layoutSize, so each image view is square.
     */
    private int layoutWidth;
    /**
     * Task handle saved by onTaskAdded; until that runs it is null and cancelLoading does nothing.
     */
    private LoadTask loadTask;

    /**
     * Picks the asset subfolder that supplies both the item count and the image paths.
     */
    private int layoutFrameId = -1;


    private ValueListener layoutListener;

    public TabLayout(PhotoEditorActivity activity, FrameLayout root, int layoutFrameId) {
        this.activity = activity;

        this.layoutFrameId = layoutFrameId;
        // The activity is passed as a ValueListener here and receives item clicks.
        setLayoutListener(activity);
        setupViews(root);
    }

    private void setupViews(View root) {
        ButterKnife.bind(this, root);

        listHeight = (int) ((ScreenMetrics.screenHeight / 100f) * sizePercent);

        // Only the height is changed on the row's existing layout params; the new height applies
        // at the next layout pass.
        listLayout.getLayoutParams().height = listHeight;
        layoutSize = (int) ((listHeight / 100f) * 70);
        layoutWidth = layoutSize;
        loadLayoutItems();
    }

    private void loadLayoutItems() {
        // Items are built into a detached container in onLoad. The container is added to
        // listLayout only in onFinished, so the whole row appears at once after the spinner
        // goes.
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            LinearLayout container;

            @Override
            public void onLoad(boolean running) {
                // Every entry in the asset folder becomes one item; a read failure returns 0 and
                // leaves the row empty.
                final int layoutCount = countLayouts();
                LayoutInflater inflater = LayoutInflater.from(activity);

                // Inflated with no parent, so nothing is attached to the screen until
                // onFinished adds the container.
                container = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);

                // i runs from 0 to count - 1, while index is i + 1 to match one-based file names
                // such as 1.png.
                for (int i = 0; i < layoutCount; i++) {
                    final int index = i + 1;

                    RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.item_list_layout, null);

                    bindItemClick(itemLayout, index);
                    container.addView(itemLayout);

                    // display image
                    loadLayoutImage(itemLayout, index);
                }
            }

            @Override
            public void onFinished(LoadTask task) {
                // The spinner is hidden first, then the filled container is attached in one step.
                loadingListLayout.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                loadingListLayout.startAnimation(animation);

                listLayout.addView(container);

                Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                listLayout.startAnimation(animation2);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                // Saved so cancelLoading can stop this task later.
                loadTask = task;
            }
        });
    }

    private void loadLayoutImage(final RelativeLayout layout, final int index) {
        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                final ImageView imageView = layout.findViewById(R.id.imageLayout);
                String path = String.format(Locale.US, "file:///android_asset/layout/%d/%d.png", layoutFrameId, index);

                LogUtil.e("TAG", "displayLayouts path = " + path);

                // Glide loads the image at its original size, and onResourceReady then scales it
                // to a layoutSize square.
                Glide.with(activity).load(Uri.parse(path)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is resized to layoutSize on both sides, and the view is given
                        // the same size so the image fills it.
                        Bitmap bitmap = ImageManager.getInstance().resizeBitmap(resource, layoutSize, layoutSize);
                        imageView.getLayoutParams().width = layoutWidth;
                        imageView.getLayoutParams().height = layoutSize;
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
            }
        });
    }

    private void bindItemClick(final RelativeLayout layout, final int index) {
        ImageManager.getInstance().setTouchListener(layout, new OnTouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                // The listener call is posted to the UI thread; if no listener is set, the touch
                // is ignored.
                ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                    @Override
                    public void onReady() {
                        if (layoutListener != null) {
                            layoutListener.onItemLayoutClick(index);
                        }
                    }
                });
            }
        });
    }

    /**
     * Tints the current drawable in place with SRC_ATOP, so the color covers only its
     * non-transparent pixels; a null view or a view with no drawable is left as is.
     */
    private void tintImage(ImageView imageView, int color) {
        if (imageView == null) { return; }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(drawable);
        }
    }

    // count # of images in assets
    private int countLayouts() {
        String layoutPath = String.format(Locale.US, "layout/%d", layoutFrameId);
        try {
            AssetManager assetManager = activity.getAssets();
            // AssetManager.list returns the entry names in the folder; only their count is used.
            String[] layouts = assetManager.list(layoutPath);

            return layouts.length;

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setLayoutVisibility(final int visibility) {
        // The early return skips a change that matches the current state, so a visible row does
        // not fade in again.
        if (layoutListLayout.getVisibility() == visibility) {
            return;
        }

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                layoutListLayout.setVisibility(visibility);

                if (visibility == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutListLayout.startAnimation(animation);
                }
            }
        });
    }

    private void hideLayout() {
        setLayoutVisibility(View.GONE);
    }

    /**
     * Returns true only when it started hiding a visible row.
     */
    public boolean hideIfShown() {
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            hideLayout();
            return true;
        }
        return false;
    }

    public ValueListener getLayoutListener() {
        return layoutListener;
    }

    public void setLayoutListener(ValueListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {

    }

    /**
     * Cancels the saved task with cancel(true) if onTaskAdded has already stored it.
     */
    public void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
