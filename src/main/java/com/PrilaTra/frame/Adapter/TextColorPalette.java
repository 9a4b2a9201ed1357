/*
 * Builds a row of color swatches for the text editor, one per entry in
 * AppConstants.MATERIAL_COLORS, and adds it to the given container. ImageManager.runTask drives
 * the work. onLoad inflates and tints the swatches, onFinished attaches the row, and onTaskAdded
 * stores the task that cancelLoad can stop. Touching a swatch sends that swatch's color to the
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

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;

public class TextColorPalette {

    private TextEditorActivity activity;
    private LinearLayout container;
    private LoadTask loadTask;
    private int swatchSize = 0;
    private TextColorSelectedListener listener;

    /**
     * Loading starts here, before any listener can be set. That is fine because the listener field
     * is read only when a swatch is touched.
     */
    public TextColorPalette(TextEditorActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        swatchSize = (int) ((ScreenMetrics.screenWidth / 100f) * 8);

        loadSwatches();
    }

    private void loadSwatches() {
        ImageManager.getInstance().runTask(new OnLoadCallback() {

            // onLoad fills this row and onFinished attaches it, so onLoad must run first.
            LinearLayout swatchRow;

            @Override
            public void onLoad(boolean running) {
                // One swatch is built per palette entry, in array order, so the row shows the
                // colors left to right in that order.
                int count = AppConstants.MATERIAL_COLORS.length;
                swatchRow = (LinearLayout) View.inflate(activity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < count; i++) {
                    final FrameLayout swatchWrapper = (FrameLayout) View.inflate(activity, R.layout.item_color, null);
                    swatchRow.addView(swatchWrapper);
                    // "#" is prepended to each entry before parsing, and Color.parseColor throws
                    // IllegalArgumentException on an entry that does not parse. Being final, color
                    // is captured separately by each touch callback.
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
                // The container receives the row only once every swatch in it exists.
                container.addView(swatchRow);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask task) {
                // The task is kept for cancelLoad. Before this callback runs, cancelLoad finds
                // null and does nothing.
                loadTask = task;
            }
        });
    }

    /**
     * The swatch background must be a GradientDrawable or the cast throws, while a null view or
     * background is skipped. mutate gives this view its own drawable state, so recoloring one
     * swatch leaves others with the same background resource unchanged.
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

    public void setListener(TextColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Calls cancel(true) on the stored task, if one has been reported.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Receives the color int parsed from the touched swatch's entry.
     */
    public interface TextColorSelectedListener {
        void onColorSelected(int color);
    }
}
