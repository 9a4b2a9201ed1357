/*
 * Builds the editor's top bar in code and places it in the layoutToolsTop container. The bar holds
 * a back button, a title that takes the remaining width and a save button, all made by
 * ToolsBottom.newToolButton. Clicks go to the ToolbarListener given to setListener, and do nothing
 * until one is set. setTitle changes only the middle label's text.
 */
package com.PrilaTra.frame.AllTab;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.ToolbarListener;

/**
 * The editor's top bar: back, the title and save. It fills layoutToolsTop.
 */
public class ToolsTop {
    private TextView txtTitle;
    private ToolbarListener listener;

    public ToolsTop(PhotoEditorActivity activity) {
        FrameLayout container = activity.findViewById(R.id.layoutToolsTop);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundResource(R.color.colorToolsBackground);

        bar.addView(ToolsBottom.newToolButton(activity, R.string.text_button_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, not when the bar is built, so
                // setListener may be called after construction.
                if (listener != null) listener.onBackClick();
            }
        }));
        txtTitle = ToolsBottom.newToolButton(activity, R.string.app_name, null);
        txtTitle.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title all the space left between the two buttons, which
        // keeps back at the left edge and save at the right.
        bar.addView(txtTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ToolsBottom.newToolButton(activity, R.string.text_button_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onSaveClick();
            }
        }));
        container.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }
}
