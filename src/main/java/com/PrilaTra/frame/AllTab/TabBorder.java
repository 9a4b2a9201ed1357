/*
 * Controls a border panel with three sliders for border size, corner and spacing in the photo
 * editor. Slider moves are passed on as raw progress values to an index listener, which is the
 * activity given to the constructor. The corner and spacing values are also shown as text.
 * setMaxProgress and setProgress load the ranges and current values into the sliders, and
 * setBorderVisibility shows or hides the panel on the UI thread with a fade-in on show.
 */
package com.PrilaTra.frame.AllTab;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.IndexListener;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.ImageManager;

public class TabBorder implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.layoutMainBorder)
    RelativeLayout layoutBorder;

    @BindView(R.id.seekBarSizeBorder)
    SeekBar seekBarSizeBorder;

    @BindView(R.id.seekBarCornerBorder)
    SeekBar seekBarCornerBorder;

    @BindView(R.id.seekBarSpaceBorder)
    SeekBar seekBarSpaceBorder;

    @BindView(R.id.layoutBorderCorner)
    LinearLayout layoutBorderCorner;

    @BindView(R.id.txtPercentBorderTabBorder)
    TextView txtPercentBorderTabBorder;

    @BindView(R.id.txtPercentCornerTabBorder)
    TextView txtPercentCornerTabBorder;

    private IndexListener listener;
    private final String TAG = "TabBorder";

    private PhotoEditorActivity activity;

    /**
     * Views are bound under the given root view, not under the activity window.
     */
    public TabBorder(PhotoEditorActivity activity, FrameLayout rootView) {
        this.activity = activity;
        setListener(activity);
        bindViews(rootView);
    }

    private void bindViews(View parentView) {
        ButterKnife.bind(this, parentView);

        // All three sliders share this object as their listener, so onProgressChanged tells them
        // apart by view id.
        seekBarSpaceBorder.setOnSeekBarChangeListener(this);
        seekBarCornerBorder.setOnSeekBarChangeListener(this);
        seekBarSizeBorder.setOnSeekBarChangeListener(this);
    }

    public void hideCorner() {
        // Posting queues the change on the view's message queue, so the change takes effect after
        // work already pending on that view.
        layoutBorderCorner.post(new Runnable() {
            @Override
            public void run() {
                layoutBorderCorner.setVisibility(View.GONE);
            }
        });
    }

    public void setBorderVisibility(int visibility) {
        // The post is skipped when the panel already has this visibility.
        if (layoutBorder.getVisibility() == visibility) return;

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                layoutBorder.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutBorder.startAnimation(fadeIn);
                }
            }
        });

    }

    private void hideBorder() {
        setBorderVisibility(View.GONE);
    }

    /**
     * Returns true only when the panel was visible and a hide has been requested through
     * setBorderVisibility.
     */
    public boolean hideIfVisible() {
        if (layoutBorder.getVisibility() == View.VISIBLE) {
            hideBorder();

            return true;
        }

        return false;
    }

    public IndexListener getListener() {
        return listener;
    }

    private void setListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for setProgress calls alike; fromUser is not checked, so
        // values loaded by setProgress also reach the listener.
        switch (seekBar.getId()) {
            case R.id.seekBarSizeBorder:
                if (listener != null) {
                    listener.onSizeChanged(progress);
                }
                break;

            case R.id.seekBarCornerBorder:
                if (listener != null) {
                    listener.onCornerChanged(progress);
                }
                // The size slider has no text label; only the corner and spacing sliders update
                // theirs.
                txtPercentCornerTabBorder.setText(progress + "");
                break;

            case R.id.seekBarSpaceBorder:
                if (listener != null) {
                    listener.onSpaceChanged(progress);
                }
                txtPercentBorderTabBorder.setText(progress + "");
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * SeekBar clamps progress to its max, so this has to run before setProgress; for example,
     * progress 80 against an old max of 50 would become 50.
     */
    public void setMaxProgress(int maxProgressCorner, int maxProgressSpace, int maxProgressSize) {

        seekBarCornerBorder.setMax(maxProgressCorner);
        seekBarSpaceBorder.setMax(maxProgressSpace);
        seekBarSizeBorder.setMax(maxProgressSize);

        LogUtil.e(TAG, "maxProgressSpace = " + maxProgressSpace);
        LogUtil.e(TAG, "maxProgressCorner = " + maxProgressCorner);
        LogUtil.e(TAG, "maxProgressSize = " + maxProgressSize);
        LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int corner, int space, int size) {
        seekBarCornerBorder.setProgress(corner);
        seekBarSpaceBorder.setProgress(space);
        seekBarSizeBorder.setProgress(size);

        // The labels are set directly because onProgressChanged runs only when a value changes, so
        // setting the value a slider already holds would not refresh its label.
        txtPercentBorderTabBorder.setText(space + "");
        txtPercentCornerTabBorder.setText(corner + "");

        LogUtil.e(TAG, "corner = " + corner);
        LogUtil.e(TAG, "space = " + space);
        LogUtil.e(TAG, "size = " + size);
        LogUtil.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
    }
}
