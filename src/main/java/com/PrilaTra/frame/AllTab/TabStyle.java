/*
 * Keeps three flags for bold, italic and underline, toggled by their buttons, and applies all
 * three to the EditText after every tap. Bold and italic set the typeface style, and underline
 * sets a paint flag. The panel opens and closes through setTabVisibility, which asks the activity
 * to refresh when the panel closes. All flags start false, so every button starts in the off
 * colour.
 */
package com.PrilaTra.frame.AllTab;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.RefreshListener;

/**
 * Style panel of the text editor: bold, italic and underline toggles for the text, each drawn in
 * colorOnTabStyleTextEditor when on and colorOffTabStyleTextEditor when off.
 */
public class TabStyle implements View.OnClickListener {
    private LinearLayout rootTabStyle;
    private TextView btnBold, btnItalic, btnUnderline;
    /**
     * Used for colour lookups. The constructor also takes the same activity as the
     * RefreshListener.
     */
    private TextEditorActivity activity;
    private EditText editText;
    private RefreshListener listener;
    private boolean bold, italic, underline;

    public TabStyle(TextEditorActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        listener = activity;
        rootTabStyle = activity.findViewById(R.id.rootTabStyle);
        btnBold = activity.findViewById(R.id.btnBoldTabStyle);
        btnItalic = activity.findViewById(R.id.btnItalicTabStyle);
        btnUnderline = activity.findViewById(R.id.btnUnderlineTabStyle);
        btnBold.setOnClickListener(this);
        btnItalic.setOnClickListener(this);
        btnUnderline.setOnClickListener(this);
        updateButtons();
    }

    public void setTabVisibility(int visibility) {
        // Only a real change has any effect, so hiding a panel that is already hidden sends no
        // refresh.
        if (rootTabStyle.getVisibility() != visibility) {
            rootTabStyle.setVisibility(visibility);
            if (listener != null && visibility == View.GONE) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Like TabFont and TabOpacity: false when this call hid the panel, true when it was hidden.
     */
    public boolean hideIfShown() {
        if (rootTabStyle.getVisibility() == View.VISIBLE) {
            setTabVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == btnBold) {
            bold = !bold;
        } else if (view == btnItalic) {
            italic = !italic;
        } else {
            underline = !underline;
        }
        // Both on gives BOLD | ITALIC, which is BOLD_ITALIC. Both off gives 0, the normal style.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // Building from the current typeface keeps its family and changes only the style.
        editText.setTypeface(Typeface.create(editText.getTypeface(), style));
        // The underline bit is cleared first, so the flag follows the toggle while the other paint
        // flags stay as they were.
        int flags = editText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
        editText.setPaintFlags(underline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags);
        updateButtons();
    }

    private void updateButtons() {
        int on = ContextCompat.getColor(activity, R.color.colorOnTabStyleTextEditor);
        int off = ContextCompat.getColor(activity, R.color.colorOffTabStyleTextEditor);
        btnBold.setTextColor(bold ? on : off);
        btnItalic.setTextColor(italic ? on : off);
        btnUnderline.setTextColor(underline ? on : off);
    }
}
