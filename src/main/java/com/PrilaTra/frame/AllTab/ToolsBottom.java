/*
 * Builds the editor's bottom bars in code. The item-tool row sits inside a horizontal scroll view
 * placed in layoutToolsBottom, and the master-tool view arrives later through setMasterTools and
 * goes into layoutToolsMasterBottom. Each item button carries its label resource id as its tag.
 * Tap buttons go to onClick and held buttons go to onTouch, and both dispatch on that tag to the
 * activity. setSelectedTool reads the master row, so setMasterTools must be called before it. show
 * and hide switch both containers together.
 */
package com.PrilaTra.frame.AllTab;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.type.EditMode;

/**
 * The editor's bottom bar: the item tools above the master tools. In the single-photo editor the
 * item tools act on the photo and always show; in a collage or frame they act on the selected cell
 * and show once a cell is selected.
 */
public class ToolsBottom implements View.OnClickListener, View.OnTouchListener {
    private final PhotoEditorActivity activity;
    private final FrameLayout itemContainer;
    private final FrameLayout masterContainer;
    private final HorizontalScrollView itemTools;
    private final LinearLayout itemRow;
    /**
     * Fixed at construction from the editor type. It decides which tools are built and whether
     * back can hide the item tools.
     */
    private final boolean photoEditor;
    /**
     * Null until setMasterTools, which takes it from the first child of the master scroll view.
     */
    private LinearLayout masterRow;

    public ToolsBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        itemContainer = activity.findViewById(R.id.layoutToolsBottom);
        masterContainer = activity.findViewById(R.id.layoutToolsMasterBottom);
        // The scroll view lets the row scroll sideways when its buttons are wider than the screen.
        itemTools = new HorizontalScrollView(activity);
        itemRow = new LinearLayout(activity);
        itemTools.addView(itemRow);
        itemContainer.addView(itemTools);

        photoEditor = activity.getEditorType() == EditMode.PHOTO_EDITOR;
        if (photoEditor) {
            addTool(R.string.tool_rotate, false);
        } else {
            // In a collage or frame, rotating is split into held left and right tools, and replace
            // comes first. The photo editor instead has a single rotate tool that acts on a tap.
            addTool(R.string.tool_replace, false);
            addTool(R.string.tool_rotate_left, true);
            addTool(R.string.tool_rotate_right, true);
        }
        addTool(R.string.tool_flip_horizontal, false);
        addTool(R.string.tool_flip_vertical, false);
        addTool(R.string.tool_zoom_in, true);
        addTool(R.string.tool_zoom_out, true);
        if (photoEditor) {
            addTool(R.string.tool_change_photo, false);
        } else {
            addTool(R.string.tool_close, false);
            // Stays hidden until showItemTools, which is called once a cell is selected.
            itemTools.setVisibility(View.GONE);
        }
    }

    /**
     * A tool button: its label in readable text on the bar's colour.
     */
    static TextView newToolButton(Activity activity, int label, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(ContextCompat.getColor(activity, R.color.colorToolsText));
        button.setBackgroundResource(R.color.colorToolsBackground);
        // Twelve density-independent pixels converted to pixels: at density 2.0 the padding is 24
        // px on each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Held tools pass a null listener and get no click handler, because they act through the
        // touch listener instead.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }

    /**
     * Held tools (zoom, and rotate in a collage or frame) report the press with 0 and the release
     * with 1; the others act on a tap.
     */
    private void addTool(int label, boolean held) {
        TextView button = newToolButton(activity, label, held ? null : this);
        // The label doubles as the tool's identity for both dispatchers, so two tools with the
        // same label could not be told apart.
        button.setTag(label);
        if (held) {
            button.setOnTouchListener(this);
        }
        itemRow.addView(button);
    }

    @Override
    public void onClick(View view) {
        int label = (Integer) view.getTag();
        if (label == R.string.tool_rotate) {
            activity.onRotate(0);
        } else if (label == R.string.tool_replace) {
            activity.onReplacePhotoClick();
        } else if (label == R.string.tool_flip_horizontal) {
            activity.onFlipHorizontal();
        } else if (label == R.string.tool_flip_vertical) {
            activity.onFlipVertical();
        } else if (label == R.string.tool_change_photo) {
            activity.onChangePhotoClick();
        } else {
            itemTools.setVisibility(View.GONE);
            activity.onShowHideLayoutToolsBottom(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and other actions are consumed with no effect, so a press reports 0 once and its
        // end reports 1 once. Cancel counts as a release, so a held action also stops when the
        // gesture is taken away.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        int type = action == MotionEvent.ACTION_DOWN ? 0 : 1;
        int label = (Integer) view.getTag();
        if (label == R.string.tool_zoom_in) {
            activity.onZoomIn(type);
        } else if (label == R.string.tool_zoom_out) {
            activity.onZoomOut(type);
        } else if (label == R.string.tool_rotate_left) {
            activity.onRotateLeft(type);
        } else {
            activity.onRotateRight(type);
        }
        // Consuming every event keeps the gesture on this button until it ends, so the UP or
        // CANCEL arrives here.
        return true;
    }

    public void setMasterTools(View masterTools) {
        // Requires a HorizontalScrollView whose first child is a LinearLayout, which is the shape
        // ToolsMasterBottom builds; any other view throws a ClassCastException here.
        masterRow = (LinearLayout) ((HorizontalScrollView) masterTools).getChildAt(0);
        masterContainer.addView(masterTools);
    }

    public void show() {
        itemContainer.setVisibility(View.VISIBLE);
        masterContainer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        itemContainer.setVisibility(View.GONE);
        masterContainer.setVisibility(View.GONE);
    }

    /**
     * Back's check: the item tools of a selected cell are hidden and true is answered; otherwise
     * false.
     */
    public boolean hideIfShown() {
        // The photo editor's item tools always show, so back is never consumed here in that mode.
        if (!photoEditor && itemTools.getVisibility() == View.VISIBLE) {
            itemTools.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void showItemTools() {
        // Both containers are shown first, since the row would not appear inside a hidden
        // container.
        show();
        itemTools.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the master tool at that index as the one in use.
     */
    public void setSelectedTool(int tool) {
        // The index follows the order the master buttons were added. An index outside the row
        // leaves every tool in the normal text colour.
        for (int i = 0; i < masterRow.getChildCount(); i++) {
            int colorRes = i == tool ? R.color.colorToolsSelected : R.color.colorToolsText;
            ((TextView) masterRow.getChildAt(i)).setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
