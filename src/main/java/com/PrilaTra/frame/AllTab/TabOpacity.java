/*
 * Controls the opacity of the text being edited: the SeekBar's progress becomes the EditText's
 * alpha and is shown as a number. Views are bound from the TextEditorActivity's own content, and
 * hiding the panel notifies the activity through RefreshListener.onRefresh.
 */
package com.PrilaTra.frame.AllTab;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.RefreshListener;

public class TabOpacity implements SeekBar.OnSeekBarChangeListener {
    private TextEditorActivity activity;
    private EditText targetEditText;

    @BindView(R.id.rootTabOpacity)
    LinearLayout rootTabOpacity;
    @BindView(R.id.seekBarOpacityTextEditor)
    SeekBar seekBarOpacityTextEditor;
    @BindView(R.id.txtPercentOpacityTextEditor)
    TextView txtPercentOpacityTextEditor;

    private RefreshListener opacityListener;

    public TabOpacity(TextEditorActivity activity, EditText targetEditText) {
        this.activity = activity;
        this.targetEditText = targetEditText;
        // The activity is passed as a RefreshListener, so it is told when the panel is hidden.
        setOpacityListener(activity);

        // Binds from the activity's content, so the activity's layout must contain these ids.
        ButterKnife.bind(this, activity);
        seekBarOpacityTextEditor.setOnSeekBarChangeListener(this);
    }

    public void setOpacityVisibility(int visibility) {
        // onRefresh fires only on an actual change to GONE, not for INVISIBLE or for a repeated
        // call.
        if (rootTabOpacity.getVisibility() != visibility) {
            rootTabOpacity.setVisibility(visibility);

            if (opacityListener != null && visibility == View.GONE) {
                opacityListener.onRefresh();
            }
        }
    }

    public RefreshListener getOpacityListener() {
        return opacityListener;
    }

    public void setOpacityListener(RefreshListener opacityListener) {
        this.opacityListener = opacityListener;
    }

    /**
     * Returns false when it hid a visible panel and true when the panel was already not visible.
     */
    public boolean hideIfShown() {
        if (rootTabOpacity.getVisibility() == View.VISIBLE) {
            setOpacityVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic changes also update the text; progress 45 gives
        // alpha 0.45 and the label 45.
        targetEditText.setAlpha(progress / 100f);
        txtPercentOpacityTextEditor.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
