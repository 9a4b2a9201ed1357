/*
 * Builds the font tab of the text editor: a list of every font in the fonts asset folder, with
 * each item drawn in its own typeface. A touch marks one item with onColor and passes its typeface
 * to the FontListener. The list is built by an ImageManager task whose handle is kept for
 * cancelFontLoad, and hiding the tab notifies the refresh listener.
 */
package com.PrilaTra.frame.AllTab;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.FontListener;
import com.PrilaTra.frame.listener.RefreshListener;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

public class TabFont {
    private final String tag = "TabFont";
    @BindView(R.id.rootTabFont)
    LinearLayout rootTabFont;
    @BindView(R.id.containerListFont)
    LinearLayout containerListFont;
    private TextEditorActivity activity;
    private EditText editText;
    private ArrayList<Typeface> fonts;
    private LoadTask loadTask;
    /**
     * The item currently drawn in onColor, or null when no font is chosen.
     */
    private LinearLayout selectedItem;
    private int onColor, offColor;
    private RefreshListener tabListener;
    private FontListener fontListener;

    public TabFont(TextEditorActivity activity, EditText editText, FontListener fontListener) {
        this.activity = activity;
        this.editText = editText;
        this.fontListener = fontListener;
        selectedItem = null;

        onColor = ResourceUtil.getColor(activity, R.color.colorOnTabStyleTextEditor);
        offColor = ResourceUtil.getColor(activity, R.color.colorOffTabStyleTextEditor);

        // The activity itself becomes the refresh listener, so it must implement RefreshListener.
        setTabListener(activity);

        // Binding comes before loadFontList because the task's onFinished adds the list to
        // containerListFont.
        ButterKnife.bind(this, activity);
        loadFontList();
    }

    /**
     * Does nothing when the visibility is already the requested one; only a switch to GONE calls
     * onRefresh.
     */
    public void setTabVisibility(int _visibility) {
        if (rootTabFont.getVisibility() != _visibility) {
            rootTabFont.setVisibility(_visibility);
            if (tabListener != null) {
                if (_visibility == View.GONE) {
                    tabListener.onRefresh();
                }
            }
        }
    }

    private void loadFontList() {
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            // Filled by onLoad and attached by onFinished.
            LinearLayout listLayout;

            @Override
            public void onLoad(boolean running) {
                // fonts is rebuilt first, so the item count equals the number of typefaces loaded.
                loadFontTypefaces();
                final int totalFonts = fonts.size();

                // MAKE LISTLAYOUT
                LayoutInflater inflater = LayoutInflater.from(activity);
                listLayout = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);

                for (int n = 0; n < totalFonts; n++) {

                    // MAKE THE FONT ITEM
                    LinearLayout item = (LinearLayout) inflater.inflate(R.layout.item_font, null);
                    TextView txtFont = item.findViewById(R.id.txtFont);
                    final Typeface typeface = fonts.get(n);
                    txtFont.setTypeface(typeface);
                    ImageManager.getInstance().setTouchListener(item, new OnTouchCallback() {
                        @Override
                        public void onTouch(View _view, MotionEvent _me) {
                            // Without a FontListener, touches change nothing, not even the
                            // highlight.
                            if (fontListener != null) {
                                if (selectedItem != null) {
                                    // Turns the previous item off first. For example, touching A
                                    // highlights and reports A; touching B turns A off, highlights
                                    // B and reports B; touching B again turns B off and clears the
                                    // selection.
                                    TextView previousTxtFont = selectedItem.findViewById(R.id.txtFont);
                                    previousTxtFont.setTextColor(offColor);

                                    // touching the selected item again resets to the default font
                                    if (selectedItem == _view) {
                                        // This reset writes to editText directly and does not call
                                        // fontListener.
                                        selectedItem = null;
                                        editText.setTypeface(Typeface.DEFAULT);
                                        return;
                                    }
                                }
                                selectedItem = (LinearLayout) _view;
                                TextView selectedTxtFont = selectedItem.findViewById(R.id.txtFont);
                                selectedTxtFont.setTextColor(onColor);
                                fontListener.onFontSelected(typeface);
                            }
                        }
                    });

                    listLayout.addView(item);

                }
            }

            @Override
            public void onFinished(LoadTask loadingTask) {
                containerListFont.addView(listLayout);
            }
        }, new OnAddTaskCallback() {
            @Override
            public void onTaskAdded(LoadTask _loadTask) {
                loadTask = _loadTask;
            }
        });
    }

    /**
     * Each file under fonts becomes one Typeface, in the order the asset listing returns; an
     * IOException from the listing leaves the list empty.
     */
    private void loadFontTypefaces() {
        fonts = null;
        fonts = new ArrayList<>();
        try {
            AssetManager am = activity.getAssets();
            String[] fontAssets = am.list("fonts");
            for (String fontFile : fontAssets) {
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFile);
                fonts.add(typeface);
                LogUtil.e(tag, "FONT NAME: " + fontFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RefreshListener getTabListener() {
        return tabListener;
    }

    public void setTabListener(RefreshListener listener) {
        tabListener = listener;
    }

    /**
     * Returns false when it hid a visible tab and true when the tab was not visible.
     */
    public boolean hideIfShown() {
        if (rootTabFont.getVisibility() == View.VISIBLE) {
            setTabVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Cancels the font list task if one was registered.
     */
    public void cancelFontLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
