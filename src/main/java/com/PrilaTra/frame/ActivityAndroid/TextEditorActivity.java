/*
 * Runs a text editor screen where the user types in editText, restyles it through font, color,
 * opacity and style panels opened from a bottom bar, and exports the result as an image. A
 * global-layout listener measures how much of the screen is hidden, keeps it in keyboardOffset,
 * and resizes the scroll view and recentres editText from it. The align panel appears only for
 * multi-line text. bottomOffset, keyboardOffset and selectedTab are shared by these handlers.
 * Saving checks the storage permission first and, once granted, renders editText to a bitmap file.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.AllTab.TabAlign;
import com.PrilaTra.frame.AllTab.TabColor;
import com.PrilaTra.frame.AllTab.TabFont;
import com.PrilaTra.frame.AllTab.TabOpacity;
import com.PrilaTra.frame.AllTab.TabStyle;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.Other.AndroidUtils;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.listener.FontListener;
import com.PrilaTra.frame.listener.RefreshListener;
import com.CustomLib.AdSize;
import com.CustomLib.listener.AdListener;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.CommonUtils;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.ads.AdManager;

import java.io.File;
import java.io.IOException;

/**
 * Text editor screen: style panels change editText in place, and Save renders editText to a bitmap
 * at AppConstants.TEMP_TEXT_EDITOR_PATH, then finishes with RESULT_OK.
 */
public class TextEditorActivity extends BaseActivity implements FontListener, RefreshListener, OnTouchCallback {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call and again after
     * unbind.
     */
    @BindView(R.id.layoutTopBarTextEditor)
    RelativeLayout layoutTopBarTextEditor;
    @BindView(R.id.btnBackTopBarTextEditor)
    ImageView btnBackTopBarTextEditor;
    @BindView(R.id.btnSaveTopBarTextEditor)
    TextView btnSaveTopBarTextEditor;
    @BindView(R.id.txtTitleTopBarTextEditor)
    TextView txtTitleTopBarTextEditor;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.scrollViewEditText)
    ScrollView scrollViewEditText;
    @BindView(R.id.btnEditTextEditor)
    LinearLayout btnEditTextEditor;
    @BindView(R.id.btnFontTextEditor)
    LinearLayout btnFontTextEditor;
    @BindView(R.id.btnColorTextEditor)
    LinearLayout btnColorTextEditor;
    @BindView(R.id.btnOpacityTextEditor)
    LinearLayout btnOpacityTextEditor;
    @BindView(R.id.btnStyleTextEditor)
    LinearLayout btnStyleTextEditor;
    @BindView(R.id.layoutContainerTab)
    FrameLayout layoutContainerTab;
    @BindView(R.id.layoutAds)
    LinearLayout layoutAds;
    @BindView(R.id.layoutBottomTextEditor)
    LinearLayout layoutBottomTextEditor;

    private final String tag = "TextEditorActivity";

    // align tab
    private TabAlign tabAlign;
    // color tab
    private TabColor tabColor;
    // font tab
    private TabFont tabFont;
    // opacity tab
    private TabOpacity tabOpacity;
    // style tab
    private TabStyle tabStyle;

    /**
     * Root layouts of the four style panels; hideTabContainers hides them directly, without
     * touching the bottom-bar highlights.
     */
    @BindView(R.id.rootTabColor)
    LinearLayout rootTabColor;
    @BindView(R.id.rootTabFont)
    LinearLayout rootTabFont;
    @BindView(R.id.rootTabOpacity)
    LinearLayout rootTabOpacity;
    @BindView(R.id.rootTabStyle)
    LinearLayout rootTabStyle;

    /**
     * A compile-time constant, so it can serve as a case label in onRequestPermissionsResult; the
     * same value is sent with every permission request.
     */
    private final int permissionRequestCode = 1010;

    /**
     * Bottom-bar button whose panel is open, or null when none is; toggleTab compares against it
     * by reference to detect a second tap on the same button.
     */
    private LinearLayout selectedTab = null;

    /**
     * Pixels kept free under the text area: 40dp at start, plus the banner's 100dp once an ad
     * shows. At density 3 that is 120, then 420.
     */
    private int bottomOffset = 0;

    /**
     * A millisecond timestamp as text; the same key goes to loadBanner and destroyAd, tying the
     * banner to this screen.
     */
    private String adTag = System.currentTimeMillis() + "";

    /**
     * Height hidden below the visible frame, set only by applyKeyboardOffset; 0 is read as
     * "keyboard closed".
     */
    private int keyboardOffset = 0;

    /**
     * Order matters: views are bound before the tabs are built because each tab receives editText.
     * tabAlign exists before the keyboard listener starts because applyKeyboardOffset reads
     * tabAlign.getSize() without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        ButterKnife.bind(this);
        // Must run before the layout listener and updateEditTextLayout, which both read
        // ScreenMetrics.screenHeight.
        ScreenMetrics.init(this);

        // get pixel of 40dp
        bottomOffset = (int) CommonUtils.dpToPx(40, this);

        // init listener
        ImageManager.getInstance().setTouchListener(btnBackTopBarTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnSaveTopBarTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnEditTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnColorTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnOpacityTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnStyleTextEditor, this);
        ImageManager.getInstance().setTouchListener(btnFontTextEditor, this);

        // load tab align
        tabAlign = new TabAlign(this, editText);

        // load tab color
        tabColor = new TabColor(this, editText);

        // load tab font
        tabFont = new TabFont(this, editText, this);

        // load tab opacity
        tabOpacity = new TabOpacity(this, editText);

        // load tab style
        tabStyle = new TabStyle(this, editText);

        // detect keyboard offset
        listenKeyboardChanges();

        // After every edit, shows the align panel only when the trimmed text has more than one
        // newline-separated line, then recomputes editText's placement for its new height.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tabAlign != null && countLines() > 1) {
                    tabAlign.setPanelVisibility(View.VISIBLE, keyboardOffset);
                } else {
                    tabAlign.setPanelVisibility(View.GONE, keyboardOffset);
                }

                // Runs on each keystroke, so a block that grows past the free height switches from
                // centred to top-aligned at once.
                updateEditTextLayout();
            }
        });

        AdManager.getInstance().loadBanner(this, layoutAds, AdSize.HEIGHT_100DP, new AdListener() {
            @Override
            public void onAdRequested() {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdShown() {
                // Each onAdShown call adds the banner height in pixels, so later height math
                // leaves room for the banner.
                bottomOffset = bottomOffset + (int) CommonUtils.dpToPx(AdSize.HEIGHT_100DP.getValue(), TextEditorActivity.this);
            }
        }, adTag);
    }

    /**
     * Sets editText's layout gravity in its parent. It uses CENTER while editText is shorter than
     * the free height and CENTER_HORIZONTAL, which leaves it at the top, once it reaches that
     * height. Example: screen 1920, align panel 150, keyboard 800 and bottomOffset 120 give 850,
     * so a 900px editText is top-aligned and a 400px one centred. The cast needs the parent to
     * hand out FrameLayout.LayoutParams, or it throws ClassCastException.
     */
    public void updateEditTextLayout() {
        int availableHeight =
                ScreenMetrics.screenHeight
                        - tabAlign.getSize()
                        - keyboardOffset
                        - bottomOffset;

        if (editText.getHeight() >= availableHeight) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            editText.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            editText.setLayoutParams(layoutParams);
        }
        editText.requestLayout();
        editText.invalidate();
    }

    /**
     * Called from the layout listener whenever the hidden height changes. Zero means the keyboard
     * is closed: the scroll view fills its parent again and the align panel and any open style
     * panel close. Otherwise the scroll view is cut to the free height, e.g. 1920 - 150 - 800 -
     * 120 = 850 px, so the text stays above the keyboard.
     */
    private void applyKeyboardOffset(int keyboardOffset) {
        this.keyboardOffset = keyboardOffset;

        if (keyboardOffset == 0) {
            if (tabAlign != null) {
                tabAlign.setPanelVisibility(View.GONE, keyboardOffset);
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollViewEditText.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            scrollViewEditText.setLayoutParams(layoutParams);
            scrollViewEditText.requestLayout();
            scrollViewEditText.invalidate();

            updateEditTextLayout();
            editText.requestLayout();
            editText.invalidate();

            // Closing the keyboard also closes any style panel and clears the bottom-bar
            // highlight.
            hideTabContainers();
            clearTabSelection();
            selectedTab = null;
            LogUtil.e(tag, "Hide tab align");
        } else {
            // This is the gravity of the text inside editText, separate from the layout gravity
            // chosen in updateEditTextLayout.
            if (countLines() <= 1) {
                editText.setGravity(Gravity.CENTER);
            }

            // offset = screenHeight - tab align height - keyboard size - bottom offset
            int availableHeight =
                    ScreenMetrics.screenHeight
                            - tabAlign.getSize()
                            - keyboardOffset
                            - bottomOffset;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollViewEditText.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = availableHeight;
            scrollViewEditText.setLayoutParams(layoutParams);
            scrollViewEditText.requestLayout();
            scrollViewEditText.invalidate();

            updateEditTextLayout();
            editText.requestLayout();
            editText.invalidate();

            if (tabAlign != null) {
                // getLineCount counts laid-out lines, wraps included, while countLines only splits
                // on newlines, so one long wrapped line can show the panel here but not in the
                // text watcher.
                if (editText.getLineCount() > 1) {
                    tabAlign.setPanelVisibility(View.VISIBLE, keyboardOffset);
                }
            }
            LogUtil.e(tag, "Show tab align tabAlign.getSize() = " + tabAlign.getSize());
        }
    }

    /**
     * Counts newline-separated lines after trimming, so outer blank lines are ignored but inner
     * ones count: "a\n\nb" gives 3. Empty text still gives 1, because splitting an empty string
     * yields one empty element.
     */
    private int countLines() {
        String trimmedText = editText.getText().toString().trim();
        String[] lines = trimmedText.split("\n");
        return lines.length;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * On each layout pass, takes screenHeight minus the visible frame height as the hidden height.
     * It calls applyKeyboardOffset only when that value differs from keyboardOffset.
     */
    private void listenKeyboardChanges() {
        /**
         * Detect whether keyboard state is changed, (i.e. show or hide)
         * if keyboard state is changed, decorViews are resized.
         */
        final Window window = TextEditorActivity.this.getWindow();
        window.getDecorView().findViewById(android.R.id.content).getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        View decorView = window.getDecorView();

                        //Get the root view visible displayed frame.
                        decorView.getWindowVisibleDisplayFrame(r);

                        //Height of the screen not covered by the visible frame
                        int hiddenHeight = ScreenMetrics.screenHeight - r.height();
                        if (hiddenHeight != keyboardOffset) {
                            applyKeyboardOffset(hiddenHeight);

                            // refresh view, only on a change: a request on every pass would lay
                            // the window out again without end
                            decorView.requestLayout();
                            decorView.invalidate();
                        }
                    }
                });
    }

    /**
     * Forces a new measure and redraw of the whole window.
     */
    private void refreshDecorView() {
        View view = getWindow().getDecorView();
        view.requestLayout();
        view.invalidate();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant is read again with hasPermission rather than from grantResults. If granted,
        // saveText checks once more and saves. If denied with no rationale to show, the user goes
        // to the settings dialog. If denied with a rationale, the rationale dialog is shown.
        switch (requestCode) {
            case permissionRequestCode:
                if (AndroidUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveText();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndroidUtils.showPermissionSettingsDialog(this);
                } else {
                    showStoragePermissionRationale();
                    LogUtil.e(tag, "DENIED");
                }
                break;
        }
    }

    /**
     * The dialog's click listener requests the permission again with the same code, so the answer
     * returns to onRequestPermissionsResult.
     */
    private void showStoragePermissionRationale() {
        AndroidUtils.showPermissionRationaleDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestStoragePermission();
            }
        });
    }

    /**
     * Dispatches by view id for the seven views registered in onCreate. The edit button closes any
     * open panel and its highlight, then raises the keyboard. The four style buttons go through
     * toggleTab.
     */
    @Override
    public void onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.btnBackTopBarTextEditor:
                onBackPressed();
                break;
            case R.id.btnSaveTopBarTextEditor:
                saveText();
                break;
            case R.id.btnEditTextEditor:
                hideTabContainers();
                clearTabSelection();
                selectedTab = null;

                showKeyboard();
                break;
            case R.id.btnFontTextEditor:
                toggleTab(btnFontTextEditor);
                break;
            case R.id.btnColorTextEditor:
                toggleTab(btnColorTextEditor);
                break;
            case R.id.btnOpacityTextEditor:
                toggleTab(btnOpacityTextEditor);
                break;
            case R.id.btnStyleTextEditor:
                toggleTab(btnStyleTextEditor);
                break;
        }
    }

    /**
     * Hides the selection marker in each bottom-bar item. Every child must be a LinearLayout
     * holding bgSelectTabTextEditor, or the cast or the lookup fails.
     */
    private void clearTabSelection() {
        for (int k = 0; k < layoutBottomTextEditor.getChildCount(); k++) {
            LinearLayout iconItemLayout = (LinearLayout) layoutBottomTextEditor.getChildAt(k);
            ImageView bgSelectTabTextEditor = iconItemLayout.findViewById(R.id.bgSelectTabTextEditor);
            bgSelectTabTextEditor.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the button already in selectedTab closes its panel and leaves nothing selected. A
     * tap on any other button marks that button and swaps the panel. Highlights are cleared first
     * in both cases, so at most one marker shows.
     */
    private void toggleTab(LinearLayout btnTab) {
        clearTabSelection();
        if (selectedTab == btnTab) {
            selectedTab = null;
            hideTabContainers();
        } else {
            selectedTab = btnTab;
            ImageView bgSelectTabTextEditor = btnTab.findViewById(R.id.bgSelectTabTextEditor);
            bgSelectTabTextEditor.setVisibility(View.VISIBLE);

            showTabContent(btnTab);
        }
    }

    /**
     * Hides all four panel roots before showing one, so only one panel is open at a time; an id
     * outside the four cases leaves all of them hidden.
     */
    private void showTabContent(LinearLayout btnTab) {
        hideTabContainers();
        switch (btnTab.getId()) {
            case R.id.btnFontTextEditor:
                tabFont.setTabVisibility(View.VISIBLE);
                break;
            case R.id.btnColorTextEditor:
                tabColor.setPanelVisibility(View.VISIBLE);
                break;
            case R.id.btnOpacityTextEditor:
                tabOpacity.setOpacityVisibility(View.VISIBLE);
                break;
            case R.id.btnStyleTextEditor:
                tabStyle.setTabVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Entry point for Save. Without storage permission it only requests it, and the result handler
     * calls back here once the permission is granted.
     */
    public void saveText() {
        if (AndroidUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveTextToImage();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        AndroidUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionRequestCode);
    }

    private void saveTextToImage() {
        // The trimmed text is what gets rendered, so surrounding spaces and blank lines do not
        // enlarge the image.
        String text = editText.getText().toString().trim();

        if (text.length() != 0) {
            editText.setText(text);
            // Background, cursor and selection are stripped before capture so the bitmap holds
            // only the styled text.
            editText.setBackground(null);
            editText.setCursorVisible(false);
            editText.setSelectAllOnFocus(false);
            editText.setSelected(false);
            editText.clearComposingText();

            Bitmap bitmap = AndroidUtils.captureView(editText);
            File file = new File(AppConstants.TEMP_TEXT_EDITOR_PATH);

            // Any earlier export is removed and an empty file created. A failed create is only
            // printed, and saveBitmap's result decides whether the screen closes.
            if (file.exists()) {
                file.delete();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a successful write sets RESULT_OK, clears the ad manager's listener and
            // finishes; otherwise the screen stays open.
            if (CommonUtils.saveBitmap(bitmap, AppConstants.TEMP_TEXT_EDITOR_PATH)) {
                setResult(RESULT_OK);
                LogUtil.e(tag, "Save text done PATH = " + AppConstants.TEMP_TEXT_EDITOR_PATH);
                AdManager.getInstance().setAdListener((AdListener) null);
                finish();
            }

        } else {
            // Empty or whitespace-only input saves nothing and only shows a toast.
            String txtMessage = getResources().getString(R.string.textMessageEmptyInputText);
            ImageManager.getInstance().showToast(this, txtMessage);
        }
    }

    /**
     * Hides panels only; callers clear the highlight and selectedTab themselves where needed.
     */
    private void hideTabContainers() {
        rootTabColor.setVisibility(View.GONE);
        rootTabFont.setVisibility(View.GONE);
        rootTabOpacity.setVisibility(View.GONE);
        rootTabStyle.setVisibility(View.GONE);
    }

    /**
     * Closes any open panel and its highlight, leaving selectedTab as it was.
     */
    @Override
    public void onRefresh() {
        clearTabSelection();
        hideTabContainers();
    }

    /**
     * Called by tabFont through the FontListener passed to it in onCreate.
     */
    @Override
    public void onFontSelected(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    /**
     * Offers the back press to the panels in the order color, font, opacity, style. The first
     * panel whose hide method returns false stops the chain and resets selectedTab. The activity
     * itself goes back only when all four return true or are null.
     */
    @Override
    public void onBackPressed() {
        if (tabColor != null && !tabColor.hideIfVisible()) {
            selectedTab = null;
        } else if (tabFont != null && !tabFont.hideIfShown()) {
            selectedTab = null;
        } else if (tabOpacity != null && !tabOpacity.hideIfShown()) {
            selectedTab = null;
        } else if (tabStyle != null && !tabStyle.hideIfShown()) {
            selectedTab = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AdManager.getInstance().destroyAd(adTag);

        if (tabColor != null) {
            tabColor.cancelLoading();
        }

        if (tabFont != null) {
            tabFont.cancelFontLoad();
        }
    }
}
