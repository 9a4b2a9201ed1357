/*
 * Drives a text-alignment panel for the text editor: three buttons set the horizontal gravity of
 * the shared EditText and move a selection marker to the tapped button. Views are looked up from
 * the activity's window at construction, and the activity also serves as the refresh listener.
 * setPanelVisibility shows or hides the panel, sizes a spacer view to the keyboard height and
 * notifies the listener, but only when the visibility actually changes.
 */
package com.PrilaTra.frame.AllTab;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.RefreshListener;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.ImageManager;

public class TabAlign implements OnTouchCallback {

    @BindView(R.id.rootTabAlign)
    LinearLayout rootTabAlign;
    @BindView(R.id.layoutContainerButtonTabAlign)
    LinearLayout layoutContainerButtonTabAlign;
    @BindView(R.id.btnAlignLeft)
    FrameLayout btnAlignLeft;
    @BindView(R.id.btnAlignCenter)
    FrameLayout btnAlignCenter;
    @BindView(R.id.btnAlignRight)
    FrameLayout btnAlignRight;
    @BindView(R.id.layoutKeyboardTabAlign)
    View layoutKeyboardTabAlign;
    /**
     * Fifty dp converted to pixels in the constructor, for example 150 on a density-3 screen; it
     * is only read back through getSize.
     */
    private int size = 0;
    private TextEditorActivity activity;
    private RefreshListener listener;
    private EditText editText;

    public TabAlign(TextEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        setListener(activity);
        // Binding has to come before the touch listeners below, because the button fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this, activity);
        size = (int) CommonUtils.dpToPx(50, activity);

        ImageManager.getInstance().setTouchListener(btnAlignLeft, this);
        ImageManager.getInstance().setTouchListener(btnAlignCenter, this);
        ImageManager.getInstance().setTouchListener(btnAlignRight, this);
    }

    /**
     * When the panel already has the requested visibility nothing happens: the spacer keeps its
     * height and no refresh is sent.
     */
    public void setPanelVisibility(int visibility, int keyboardSize) {
        if (rootTabAlign.getVisibility() != visibility) {
            rootTabAlign.setVisibility(visibility);

            layoutKeyboardTabAlign.getLayoutParams().height = keyboardSize;
            // Changing the height in the layout params does not re-measure the view by itself;
            // requestLayout makes the new keyboard height take effect.
            layoutKeyboardTabAlign.requestLayout();

            if (listener != null) {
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

    @Override
    public void onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnAlignLeft:
                // TextView adds TOP when no vertical gravity is given, so left and right alignment
                // keep the text at the top while CENTER centers it both ways.
                editText.setGravity(Gravity.LEFT);
                setButtonSelected(btnAlignLeft, View.VISIBLE);
                break;

            case R.id.btnAlignCenter:
                editText.setGravity(Gravity.CENTER);
                setButtonSelected(btnAlignCenter, View.VISIBLE);
                break;

            case R.id.btnAlignRight:
                editText.setGravity(Gravity.RIGHT);
                setButtonSelected(btnAlignRight, View.VISIBLE);
                break;
        }
    }

    /**
     * This calls setButtonSelected only with GONE, so hideAllButtons is not entered again and the
     * recursion stops after one level.
     */
    private void hideAllButtons() {
        setButtonSelected(btnAlignLeft, View.GONE);
        setButtonSelected(btnAlignCenter, View.GONE);
        setButtonSelected(btnAlignRight, View.GONE);
    }

    public int getSize() {
        return size;
    }


    private void setButtonSelected(FrameLayout selectedButton, int visibility) {
        // Showing one selection marker clears the others first
        if (visibility == View.VISIBLE) {
            hideAllButtons();
        }
        // Each button layout holds its own child with the id backgroundSelect, so searching from
        // the button finds that button's marker and not another's.
        ImageView backgroundSelect = selectedButton.findViewById(R.id.backgroundSelect);
        backgroundSelect.setVisibility(visibility);
    }

}
