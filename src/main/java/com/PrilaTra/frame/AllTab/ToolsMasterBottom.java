package com.PrilaTra.frame.AllTab;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.type.EditMode;

/**
 * The row of tools that open the editor's tabs. Each mode shows the tools whose tabs exist in it:
 * Frame only for a frame, Layout, Border, Background and Colour only for a collage, and Filter,
 * Sticker and Text always. A tap hides the row and opens the tool's tab.
 */
public class ToolsMasterBottom {
    private final PhotoEditorActivity activity;
    private final HorizontalScrollView toolsView;
    private final LinearLayout row;

    public ToolsMasterBottom(PhotoEditorActivity activity) {
        this.activity = activity;
        toolsView = new HorizontalScrollView(activity);
        row = new LinearLayout(activity);
        toolsView.addView(row);

        EditMode mode = activity.getEditorType();
        if (mode == EditMode.PHOTO_FRAME) {
            addTool(R.string.tool_frame);
        } else if (mode == EditMode.PHOTO_COLLAGE) {
            addTool(R.string.tool_layout);
            addTool(R.string.tool_border);
            addTool(R.string.tool_background);
            addTool(R.string.tool_color);
        }
        addTool(R.string.tool_filter);
        addTool(R.string.tool_sticker);
        addTool(R.string.tool_text);
    }

    private void addTool(final int label) {
        final int index = row.getChildCount();
        row.addView(ToolsBottom.newToolButton(activity, label, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text editor is a screen of its own, so the tools stay for the return.
                if (label != R.string.tool_text) {
                    activity.hideAllTabs();
                }
                activity.onToolSelected(index);
                openTool(label);
            }
        }));
    }

    private void openTool(int label) {
        if (label == R.string.tool_frame) {
            activity.onFrameToolClick();
        } else if (label == R.string.tool_layout) {
            activity.onLayoutToolClick();
        } else if (label == R.string.tool_border) {
            activity.onBorderToolClick();
        } else if (label == R.string.tool_background) {
            activity.onBackgroundToolClick();
        } else if (label == R.string.tool_color) {
            activity.onColorToolClick();
        } else if (label == R.string.tool_filter) {
            activity.onFilterToolClick();
        } else if (label == R.string.tool_sticker) {
            activity.onStickerToolClick();
        } else {
            activity.onTextToolClick();
        }
    }

    public View getToolsView() {
        return toolsView;
    }

    /**
     * Also shows the container ToolsBottom put the row in, which hiding the main tools (a
     * sticker touched or added) hides.
     */
    public void show() {
        toolsView.setVisibility(View.VISIBLE);
        ((View) toolsView.getParent()).setVisibility(View.VISIBLE);
    }

    public void hide() {
        toolsView.setVisibility(View.GONE);
    }
}
