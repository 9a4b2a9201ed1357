/*
 * Robolectric tests of the text editor screen on a 360x640dp xhdpi screen. Each test builds
 * TextEditorActivity through start(), drives it with synthetic touches, clicks or direct callback
 * calls, and checks the views, the typed text's styling, toasts, dialogs and the activity result.
 * Tabs that fill their lists in the background are awaited before their rows are read. Storage
 * permission is set on the shadow application before the activity starts, and the save tests read
 * the PNG written to TEMP_TEXT_EDITOR_PATH, which cleanUp deletes after every test along with its
 * emptied folders. The last test runs the photo editor and the text editor together through
 * request 1003.
 */
package com.PrilaTra.frame;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ColorPicker.ColorPickerDialog;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.ActivityAndroid.TextEditorActivity;
import com.PrilaTra.frame.type.EditMode;
import com.StickerView.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text editor (TextEditorActivity and its tabs) and the text sticker it hands to the photo
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextEditorTest {

    /**
     * The one permission Save asks for; grant() sets it and permissionBranches checks that the
     * request names it.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Where a save is expected to write the text PNG; cleanUp also takes the work folder to clear
     * from this file's parent.
     */
    private final File output = new File(AppConstants.TEMP_TEXT_EDITOR_PATH);
    /**
     * Both are set by start(), or reassigned as the last test does, and view() reads activity, so
     * a test must build an activity before looking up any view.
     */
    private TextEditorActivity activity;
    private EditText editText;

    @After
    public void cleanUp() {
        // Empties the work folder (the photo editor writes there too), then deletes the folders
        // as long as they are empty.
        File[] written = output.getParentFile().listFiles();
        // listFiles gives null when the folder was never created, which the loop condition turns
        // into no work.
        for (int i = 0; written != null && i < written.length; i++) {
            written[i].delete();
        }
        // Climbs from the work folder towards the root; File.delete removes only an empty folder,
        // so the climb takes away the emptied work folders and quietly fails on every ancestor
        // that still holds something.
        for (File f = output.getParentFile(); f != null; f = f.getParentFile()) {
            f.delete();
        }
    }

    private void start() {
        // setup() runs create, start and resume and makes the window visible, so views are laid
        // out and isShown can be true.
        activity = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        editText = (EditText) activity.findViewById(R.id.editText);
    }

    /** The list that a tab fills in the background, once it is in its container and laid out. */
    private ViewGroup loadedList(int containerId) throws Exception {
        final ViewGroup container = (ViewGroup) view(containerId);
        // Waits with Waiter until the tab has put its list into the container, since the list
        // arrives in the background rather than during the tap.
        Waiter.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return container.getChildCount() > 0;
            }
        });
        // Runs the main thread's pending tasks so the newly added list is settled before its first
        // child is read.
        ShadowLooper.idleMainLooper();
        return (ViewGroup) container.getChildAt(0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** A finger down and up inside the view, as the app's touch listeners expect. */
    private static void tap(View v) {
        // Down and up share one timestamp at point (1,1), which lies inside any view bigger than
        // one pixel; dispatching raw events reaches touch listeners, which performClick would not.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static boolean marked(View tab, int markerId) {
        // The marker is a child view whose visibility shows selection; a tab without that id would
        // throw a NullPointerException here.
        return tab.findViewById(markerId).getVisibility() == View.VISIBLE;
    }

    private static void grant(boolean granted) {
        // Permissions are set on the application's shadow, which permission checks made by the
        // activity then read.
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(STORAGE);
        } else {
            shadowOf(app).denyPermissions(STORAGE);
        }
    }

    /** Opens with the top bar, the text field and the five tab buttons, no panel open. */
    @Test
    public void opensWithBarTextFieldAndTabs() {
        start();
        // isShown is true only when the view and all of its ancestors are visible, so these checks
        // also prove the bars holding them are shown.
        int[] shown = {R.id.btnBackTopBarTextEditor, R.id.txtTitleTopBarTextEditor,
                R.id.btnSaveTopBarTextEditor, R.id.editText, R.id.btnEditTextEditor,
                R.id.btnFontTextEditor, R.id.btnColorTextEditor, R.id.btnOpacityTextEditor,
                R.id.btnStyleTextEditor};
        for (int id : shown) {
            assertTrue(view(id).isShown());
        }
        int[] panels = {R.id.rootTabAlign, R.id.rootTabFont, R.id.rootTabColor,
                R.id.rootTabOpacity, R.id.rootTabStyle};
        for (int id : panels) {
            assertFalse(view(id).isShown());
        }
    }

    /** Rule: the align panel shows only while the trimmed text has more than one line. */
    @Test
    public void alignPanelFollowsLineCount() {
        start();
        View align = view(R.id.rootTabAlign);
        // The panel follows each setText at once, with no looper idling: "one" is one line (GONE),
        // "one\ntwo" is two (VISIBLE), and "one\n\n  " trims to "one" and so hides it again.
        editText.setText("one");
        assertEquals(View.GONE, align.getVisibility());
        editText.setText("one\ntwo");
        assertEquals(View.VISIBLE, align.getVisibility());
        editText.setText("one\n\n  ");
        assertEquals(View.GONE, align.getVisibility());
    }

    /** Left, centre and right set the text's gravity and mark only the pressed button. */
    @Test
    public void alignButtonsSetGravityAndMarker() {
        start();
        editText.setText("one\ntwo");
        // Lets the main thread settle after the panel became visible, before its buttons are
        // touched.
        ShadowLooper.idleMainLooper();
        int[] buttons = {R.id.btnAlignLeft, R.id.btnAlignCenter, R.id.btnAlignRight};
        int[] gravity = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        for (int i = 0; i < buttons.length; i++) {
            tap(view(buttons[i]));
            // The mask keeps only the horizontal bits, since the field's gravity may also hold a
            // vertical part.
            assertEquals(gravity[i], editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            for (int j = 0; j < buttons.length; j++) {
                // Exactly one marker is visible after each tap: the pressed button's, where i
                // equals j.
                assertEquals(i == j, marked(view(buttons[j]), R.id.backgroundSelect));
            }
        }
    }

    /** Font tab: a row a font in assets/fonts; a tap applies and marks it, a second tap resets. */
    @Test
    public void fontTabAppliesAndResetsFont() throws Exception {
        start();
        tap(view(R.id.btnFontTextEditor));
        assertTrue(view(R.id.rootTabFont).isShown());
        ViewGroup list = loadedList(R.id.containerListFont);
        // One row per file listed under assets/fonts.
        assertEquals(activity.getAssets().list("fonts").length, list.getChildCount());
        View row = list.getChildAt(0);
        TextView sample = (TextView) row.findViewById(R.id.txtFont);
        tap(row);
        // assertSame requires the very Typeface object the row's sample shows, not merely an equal
        // style.
        assertSame(sample.getTypeface(), editText.getTypeface());
        assertEquals(activity.getResources().getColor(R.color.colorOnTabStyleTextEditor), sample.getCurrentTextColor());
        tap(row);
        // The second tap on the same row drops the font back to Typeface.DEFAULT and turns the
        // row's colour off again.
        assertEquals(Typeface.DEFAULT, editText.getTypeface());
        assertEquals(activity.getResources().getColor(R.color.colorOffTabStyleTextEditor), sample.getCurrentTextColor());
    }

    /** Colour tab: each swatch shows its own colour and colours the text; the picker opens with alpha, seeded with the last colour. */
    @Test
    public void colorTabPaletteAndPicker() throws Exception {
        start();
        tap(view(R.id.btnColorTextEditor));
        ViewGroup swatches = loadedList(R.id.containerListColor);
        // MATERIAL_COLORS holds hex strings without the '#', which the test adds before parsing.
        assertEquals(AppConstants.MATERIAL_COLORS.length, swatches.getChildCount());
        // The swatch's colour is read from its GradientDrawable background through the drawable's
        // default colour.
        GradientDrawable first = (GradientDrawable) swatches.getChildAt(0).findViewById(R.id.itemColor).getBackground();
        assertEquals(Color.parseColor("#" + AppConstants.MATERIAL_COLORS[0]), first.getColor().getDefaultColor());
        tap(swatches.getChildAt(1));
        int picked = Color.parseColor("#" + AppConstants.MATERIAL_COLORS[1]);
        assertEquals(picked, editText.getCurrentTextColor());

        tap(view(R.id.btnChooseColorTextEditor));
        // The picker is taken as the latest dialog shown, so it must be the last one the activity
        // opened.
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker starts from the colour of the swatch tapped just before.
        assertEquals(picked, picker.getColor());
        // The alpha slider is on: half opacity reaches the text with OK.
        seekBarWithMax(picker.getWindow().getDecorView(), 255).setProgress(128);
        // confirm() stands for pressing OK, which hands the colour with its new alpha to the text.
        picker.confirm();
        // With progress 128 the expected text colour keeps the swatch's red, green and blue and
        // takes alpha 128.
        assertEquals(Color.argb(128, Color.red(picked), Color.green(picked), Color.blue(picked)),
                editText.getCurrentTextColor());
    }

    /**
     * Depth-first search in child order returning the first SeekBar whose max matches, or null
     * when there is none.
     */
    private static SeekBar seekBarWithMax(View v, int max) {
        if (v instanceof SeekBar && ((SeekBar) v).getMax() == max) {
            return (SeekBar) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SeekBar found = seekBarWithMax(((ViewGroup) v).getChildAt(i), max);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opacity tab: the slider sets the text's alpha and its label. */
    @Test
    public void opacitySliderSetsAlphaAndLabel() {
        start();
        tap(view(R.id.btnOpacityTextEditor));
        SeekBar bar = (SeekBar) view(R.id.seekBarOpacityTextEditor);
        // Progress runs 0..100, so 40 gives alpha 0.4 and the label shows "40" with no percent
        // sign.
        assertEquals(100, bar.getMax());
        bar.setProgress(40);
        assertEquals(0.4f, editText.getAlpha(), 0.001f);
        assertEquals("40", ((TextView) view(R.id.txtPercentOpacityTextEditor)).getText().toString());
    }

    /** Style tab: bold, italic and underline toggle on and off with their colours. */
    @Test
    public void styleTogglesBoldItalicUnderline() {
        start();
        tap(view(R.id.btnStyleTextEditor));
        assertTrue(view(R.id.rootTabStyle).isShown());
        int on = activity.getResources().getColor(R.color.colorOnTabStyleTextEditor);
        int off = activity.getResources().getColor(R.color.colorOffTabStyleTextEditor);
        TextView bold = (TextView) view(R.id.btnBoldTabStyle);
        TextView italic = (TextView) view(R.id.btnItalicTabStyle);
        TextView underline = (TextView) view(R.id.btnUnderlineTabStyle);
        // These buttons are driven with performClick rather than tap, so their handlers answer
        // clicks.
        bold.performClick();
        italic.performClick();
        underline.performClick();
        // Bold and italic together give the BOLD_ITALIC style; with bold turned off again only
        // ITALIC remains.
        assertEquals(Typeface.BOLD_ITALIC, editText.getTypeface().getStyle());
        assertTrue((editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(on, bold.getCurrentTextColor());
        assertEquals(on, underline.getCurrentTextColor());
        bold.performClick();
        underline.performClick();
        assertEquals(Typeface.ITALIC, editText.getTypeface().getStyle());
        assertEquals(0, editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(off, bold.getCurrentTextColor());
        assertEquals(on, italic.getCurrentTextColor());
        assertEquals(off, underline.getCurrentTextColor());
    }

    /** A tab button opens and marks its panel, a second tap closes it; back closes before leaving. */
    @Test
    public void tabButtonsToggleAndBackClosesPanel() {
        start();
        View font = view(R.id.btnFontTextEditor);
        View color = view(R.id.btnColorTextEditor);
        tap(font);
        assertTrue(view(R.id.rootTabFont).isShown());
        // bgSelectTabTextEditor is the marker inside a tab button that shows its panel is open.
        assertTrue(marked(font, R.id.bgSelectTabTextEditor));
        tap(font);
        assertFalse(view(R.id.rootTabFont).isShown());
        assertFalse(marked(font, R.id.bgSelectTabTextEditor));

        tap(font);
        // Opening another tab while one is open closes the first panel and moves the marker.
        tap(color);
        assertFalse(view(R.id.rootTabFont).isShown());
        assertTrue(view(R.id.rootTabColor).isShown());
        assertFalse(marked(font, R.id.bgSelectTabTextEditor));
        assertTrue(marked(color, R.id.bgSelectTabTextEditor));

        // Back with a panel open only closes it; the activity keeps running.
        activity.onBackPressed();
        assertFalse(view(R.id.rootTabColor).isShown());
        assertFalse(marked(color, R.id.bgSelectTabTextEditor));
        assertFalse(activity.isFinishing());
        tap(color);
        // The edit button closes an open panel, and so does the top bar's back button below.
        tap(view(R.id.btnEditTextEditor));
        assertFalse(view(R.id.rootTabColor).isShown());
        tap(color);
        tap(view(R.id.btnBackTopBarTextEditor));
        assertFalse(view(R.id.rootTabColor).isShown());
        assertFalse(activity.isFinishing());
        // With no panel open, back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Save with permission: the text goes to a PNG at TEMP_TEXT_EDITOR_PATH and RESULT_OK. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWithPermissionWritesPngAndResultOk() throws Exception {
        // Permission is granted before start so Save writes at once; the NATIVE graphics mode
        // makes Robolectric really draw the text, so the pixel checks below mean something.
        grant(true);
        start();
        editText.setText("  Hello  ");
        tap(view(R.id.btnSaveTopBarTextEditor));
        // Save trims the text in the field: "  Hello  " becomes "Hello".
        assertEquals("Hello", editText.getText().toString());
        FileInputStream in = new FileInputStream(output);
        Bitmap png = BitmapFactory.decodeStream(in);
        in.close();
        assertNotNull(png);
        // The PNG has the field's own size in pixels.
        assertEquals(editText.getWidth(), png.getWidth());
        assertEquals(editText.getHeight(), png.getHeight());
        // Transparent around the text, the text itself drawn.
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // Counts pixels with any alpha; a fully transparent PNG would give zero.
        int drawn = 0;
        for (int p : pixels) {
            drawn += Color.alpha(p) > 0 ? 1 : 0;
        }
        assertTrue(drawn > 0);
        // A successful save answers RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Rule: empty or blank text shows textMessageEmptyInputText and writes nothing. */
    @Test
    public void emptyOrBlankTextShowsMessage() {
        grant(true);
        start();
        String message = activity.getString(R.string.textMessageEmptyInputText);
        for (String text : new String[]{"", " \n  "}) {
            // Each round clears old toasts so the check reads only this round's message.
            ShadowToast.reset();
            editText.setText(text);
            tap(view(R.id.btnSaveTopBarTextEditor));
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
        // Neither blank text wrote a file or closed the screen.
        assertFalse(output.exists());
        assertFalse(activity.isFinishing());
    }

    /** Rule: without permission Save asks for it; the answer saves, or shows settings or rationale. */
    @Test
    public void permissionBranches() {
        grant(false);
        start();
        editText.setText("Hi");
        tap(view(R.id.btnSaveTopBarTextEditor));
        // The request made by Save; its request code is reused below to deliver each answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        String[] perms = {STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Refused for good: the settings dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // The answer is delivered by calling onRequestPermissionsResult directly; with no
        // rationale to show, the denial is treated as final and the settings dialog appears.
        activity.onRequestPermissionsResult(request.requestCode, perms, denied);
        assertMessage(R.string.message_permission_settings);

        // Refused once: the rationale dialog, whose button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // With a rationale to show, the same denial gives the rationale dialog instead.
        activity.onRequestPermissionsResult(request.requestCode, perms, denied);
        AlertDialog rationale = assertMessage(R.string.message_permission_rationale);
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The button makes a new request object with the same request code as the first.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(request.requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Nothing is written while the permission is refused.
        assertFalse(output.exists());

        // Granted: the save goes on.
        grant(true);
        // A granted answer carries on the interrupted save of "Hi".
        activity.onRequestPermissionsResult(request.requestCode, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(output.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Checks that the latest dialog is showing and carries the given message, and returns it so
     * its buttons can be pressed.
     */
    private AlertDialog assertMessage(int messageId) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(messageId), message.getText().toString());
        return dialog;
    }

    /** The photo editor's Text tool opens the text editor (1003) and adds its PNG as a sticker at its own size. */
    @Test
    public void photoEditorAddsTextStickerAtItsOwnSize() throws Exception {
        // An 80x60 JPEG in the cache folder serves as the photo being edited.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        // The extras are passed under literal key strings, in PHOTO_EDITOR mode.
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo.getPath());
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_EDITOR);
        final PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // The test waits until the editor has created toolsMasterBottom, since the tools row does
        // not exist right after setup.
        Waiter.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.toolsMasterBottom != null;
            }
        });

        // The tools view is a HorizontalScrollView whose first child is the row of tool buttons;
        // the Text button is found by its label because its position depends on the edit mode.
        ViewGroup tools = (ViewGroup) ((ViewGroup) editor.toolsMasterBottom.getToolsView()).getChildAt(0);
        String textLabel = editor.getString(R.string.tool_text);
        for (int i = 0; i < tools.getChildCount(); i++) {
            if (textLabel.equals(((TextView) tools.getChildAt(i)).getText().toString())) {
                tools.getChildAt(i).performClick();
            }
        }
        // Robolectric records the started activity without running it; the result request code
        // must be 1003.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1003, started.requestCode);
        assertEquals(TextEditorActivity.class.getName(), started.intent.getComponent().getClassName());

        grant(true);
        // The text editor is built from the captured intent and stored in activity so view() and
        // tap reach it.
        activity = Robolectric.buildActivity(TextEditorActivity.class, started.intent).setup().get();
        ((EditText) view(R.id.editText)).setText("Sticker");
        tap(view(R.id.btnSaveTopBarTextEditor));
        // Decoded only to compare its size with the sticker's.
        Bitmap png = BitmapFactory.decodeFile(output.getPath());

        // The result goes back with null data, so nothing reaches the editor through the result
        // intent.
        shadowOf(editor).receiveResult(started.intent, shadowOf(activity).getResultCode(), null);
        StickerView stickers = (StickerView) editor.findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickerCount());
        // The sticker keeps the PNG's pixel size rather than being scaled to the photo.
        assertEquals(png.getWidth(), stickers.getCurrentSticker().getWidth());
        assertEquals(png.getHeight(), stickers.getCurrentSticker().getHeight());
        // Only the input photo is removed here; the text PNG goes in cleanUp.
        photo.delete();
    }
}
