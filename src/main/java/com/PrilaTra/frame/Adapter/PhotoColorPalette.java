/*
 * Builds a row of color swatches, one per entry in AppConstants.MATERIAL_COLORS, and adds it to
 * the given container for the photo editor. The work runs through ImageManager.runTask. onLoad
 * inflates and tints every swatch, onFinished appends the finished row, and onTaskAdded keeps the
 * task so cancelLoad can stop it. Touching a swatch reports that swatch's parsed color to the
 * listener.
 */
package com.PrilaTra.frame.Adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;

public class PhotoColorPalette {

    private PhotoEditorActivity activity;
    private LinearLayout container;
    private LoadTask loadTask;
    private int swatchSize = 0;
    private PhotoColorSelectedListener listener;

    /**
     * Loading starts inside the constructor, so setListener is called afterwards. That works
     * because the listener field is read only when a swatch is touched.
     */
    public PhotoColorPalette(PhotoEditorActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        swatchSize = (int) ((ScreenMetrics.screenWidth / 100f) * 8);
        loadSwatches();
    }

    private void loadSwatches() {
        ImageManager.getInstance().runTask(new OnLoadCallback() {

            // Built in onLoad and added to the container in onFinished, so onLoad has to have run
            // first.
            LinearLayout swatchRow;

            @Override
            public void onLoad(boolean running) {
                // Each entry is a hex string that has "#" prepended before parsing.
                // Color.parseColor throws IllegalArgumentException if an entry does not parse.
                int count = AppConstants.MATERIAL_COLORS.length;
                swatchRow = (LinearLayout) View.inflate(activity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < count; i++) {
                    final FrameLayout swatchWrapper = (FrameLayout) View.inflate(activity, R.layout.item_color, null);
                    swatchRow.addView(swatchWrapper);
                    // Because color is final, each swatch's touch callback keeps its own value.
                    final int color = Color.parseColor("#" + AppConstants.MATERIAL_COLORS[i]);
                    ImageView swatch = swatchWrapper.findViewById(R.id.itemColor);
                    tintSwatch(swatch, color);
                    ImageManager.getInstance().setTouchListener(swatchWrapper, new OnTouchCallback() {
                        @Override
                        public void onTouch(View view, MotionEvent event) {
                            if (listener != null) {
                                listener.onColorSelected(color);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinished(LoadTask task) {
                // The row joins the container only after every swatch has been built and tinted.
                container.addView(swatchRow);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                // The task is stored for cancelLoad. Until this callback fires, cancelLoad has
                // nothing to cancel.
                loadTask = task;
            }
        });
    }

    /**
     * The swatch's background must be a GradientDrawable or the cast throws. A null view or
     * background is skipped. mutate gives this view its own drawable state, so setting the color
     * does not recolor other swatches that share the same background resource.
     */
    private void tintSwatch(ImageView swatch, int color) {
        if (swatch != null) {
            GradientDrawable gradientDrawable = (GradientDrawable) swatch.getBackground();
            if (gradientDrawable != null) {
                gradientDrawable.mutate();
                gradientDrawable.setColor(color);
            }
        }
    }

    public void setListener(PhotoColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Calls cancel(true) on the stored task, and does nothing if no task has been reported yet.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Receives the color int parsed from the touched swatch's entry.
     */
    public interface PhotoColorSelectedListener {
        void onColorSelected(int color);
    }
}
