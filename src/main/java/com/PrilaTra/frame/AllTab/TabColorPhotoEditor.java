/*
 * Runs the colour tab of the photo editor. It binds the tab's views from the activity, builds a
 * palette inside containerListColor, and opens a colour picker dialog when the choose button is
 * touched. Palette picks arrive through onColorSelected and dialog picks arrive through the
 * picker's listener. Hiding the tab through setTabVisibility or hideTabIfShown notifies the
 * refresh listener, if one was set.
 */
package com.PrilaTra.frame.AllTab;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.Adapter.PhotoColorPalette;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.RefreshListener;
import com.ColorPicker.ColorPickerDialog;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.ResourceUtil;

/**
 * Color tab of the photo editor. Both the palette and the picker dialog send the chosen color to
 * activity.setCollageBackgroundColor and store it in selectedColor, so the next picker opening
 * starts from it.
 */
public class TabColorPhotoEditor implements PhotoColorPalette.PhotoColorSelectedListener, OnTouchCallback {
    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;
    @BindView(R.id.containerListColor)
    LinearLayout containerListColor;
    @BindView(R.id.btnChooseColorTextEditor)
    ImageView btnChooseColorTextEditor;
    private PhotoColorPalette colorAdapter;
    private PhotoEditorActivity activity;
    private RefreshListener tabListener;
    private ColorPickerDialog colorPicker;
    /**
     * Starts as white and is what the choose button passes to showColorPicker; it only seeds the
     * picker when no dialog exists yet.
     */
    private int selectedColor = Color.WHITE;

    public TabColorPhotoEditor(PhotoEditorActivity _activity) {
        activity = _activity;

        // The activity's content must already hold the tab views, because the next lines use
        // rootTabColor and btnChooseColorTextEditor at once.
        ButterKnife.bind(this, activity);

        int tabBG = ResourceUtil.getColor(activity, R.color.colorBackgroundTab);
        rootTabColor.setBackgroundColor(tabBG);

        ImageManager.getInstance().setTouchListener(btnChooseColorTextEditor,this);

        colorAdapter = new PhotoColorPalette(activity, containerListColor);
        colorAdapter.setListener(this);
    }

    /**
     * Does nothing when the visibility is unchanged; only a real change to GONE calls onRefresh,
     * so switching to VISIBLE or INVISIBLE never notifies the listener.
     */
    public void setTabVisibility(int _visibility) {
        if (rootTabColor.getVisibility() != _visibility) {
            rootTabColor.setVisibility(_visibility);
            if (tabListener != null) {
                if (_visibility == View.GONE) {
                    tabListener.onRefresh();
                }
            }
        }
    }

    public RefreshListener getTabListener() {
        return tabListener;
    }

    public void setTabListener(RefreshListener _listener) {
        tabListener = _listener;
    }

    public void showColorPicker(Context context, int originColor) {
        // the dialog is created once and reused until a palette pick drops it
        if (colorPicker == null) {
            // originColor seeds the dialog when it is created. Later calls reopen the same
            // dialog, which starts from its last OK colour.
            selectedColor = originColor;
            colorPicker = new ColorPickerDialog(context, selectedColor);
            colorPicker.setOptionEnabled(true);
            colorPicker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int _color) {
                    // Keeps selectedColor in step with the dialog, so a palette pick followed by
                    // the button still starts from the most recent choice.
                    selectedColor = _color;
                    activity.setCollageBackgroundColor(_color);
                }
            });
        }
        colorPicker.show();
    }

    @Override
    public void onTouch(View _view, MotionEvent _me) {
        // Passes selectedColor, which only takes effect when no dialog is cached.
        showColorPicker(activity,selectedColor);
    }

    @Override
    public void onColorSelected(int _color) {
        selectedColor = _color;
        // With the dialog dropped, the next button touch builds a new one seeded with this palette
        // colour rather than the dialog's older colour.
        colorPicker = null;
        activity.setCollageBackgroundColor(_color);
    }

    /**
     * Returns true when it hid a visible tab and false when the tab was already invisible or gone,
     * so a caller can tell whether anything changed.
     */
    public boolean hideTabIfShown() {
        if (rootTabColor.getVisibility() == View.VISIBLE) {
            setTabVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Forwards cancellation to the palette's own loading.
     */
    public void cancelLoading() {
        if (colorAdapter != null) colorAdapter.cancelLoad();
    }
}
