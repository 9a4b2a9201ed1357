/*
 * Manages a text color panel in the text editor: a palette of swatches and a button that opens a
 * color picker dialog, and both set the EditText's text and hint color. The last chosen color is
 * kept so the picker can start from it. The dialog is built on first use and reused afterwards.
 * Hiding the panel notifies the refresh listener, and cancelLoading passes the request on to the
 * palette.
 */
package com.PrilaTra.frame.AllTab;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.Adapter.TextColorPalette;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.RefreshListener;
import com.ColorPicker.ColorPickerDialog;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;

public class TabColor implements TextColorPalette.TextColorSelectedListener, OnTouchCallback {

    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;

    @BindView(R.id.btnChooseColorTextEditor)
    ImageView btnChooseColorTextEditor;

    @BindView(R.id.containerListColor)
    LinearLayout containerListColor;

    private ColorPickerDialog colorPicker;
    /**
     * Last color applied from either the palette or the dialog; it starts as white and seeds the
     * picker the first time it opens.
     */
    private int color = Color.WHITE;

    private TextEditorActivity activity;
    private EditText editText;
    private RefreshListener listener;
    private TextColorPalette adapter;

    public TabColor(TextEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        setListener(activity);

        ButterKnife.bind(this, activity);
        ImageManager.getInstance().setTouchListener(btnChooseColorTextEditor, this);

        // The palette fills containerListColor, so it is created after binding.
        adapter = new TextColorPalette(activity, containerListColor);
        adapter.setListener(this);
    }

    public void setPanelVisibility(int visibility) {
        if (rootTabColor.getVisibility() != visibility) {
            rootTabColor.setVisibility(visibility);

            // A refresh is sent only when the panel is hidden, not when it is shown.
            if (listener != null && visibility == View.GONE) {
                listener.onRefresh();
            }
        }

    }

    public RefreshListener getListener() {
        return listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void showColorPicker(Context context, int initialColor) {
        // The dialog is created once, so context and initialColor matter only on the first call;
        // later calls show the same dialog with its own state.
        if (colorPicker == null) {
            color = initialColor;
            colorPicker = new ColorPickerDialog(context, color);
            colorPicker.setAlphaSliderVisible(true);
            colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    // Keeping the dialog's choice in color keeps it in line with palette picks
                    // made through onColorSelected.
                    color = selectedColor;
                    editText.setTextColor(selectedColor);
                    editText.setHintTextColor(selectedColor);
                }
            });
        }
        colorPicker.show();
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        showColorPicker(this.activity, this.color);
    }

    @Override
    public void onColorSelected(int pickedColor) {
        color = pickedColor;

        editText.setTextColor(pickedColor);
        editText.setHintTextColor(pickedColor);
    }

    /**
     * Returns false after hiding a visible panel and true when the panel was not visible.
     */
    public boolean hideIfVisible() {
        if (rootTabColor.getVisibility() == View.VISIBLE) {
            setPanelVisibility(View.GONE);

            return false;
        }

        return true;
    }

    public void cancelLoading() {
        if (adapter != null) {
            adapter.cancelLoad();
        }
    }

}
