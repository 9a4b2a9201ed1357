/*
 * Robolectric tests of the editor in single-photo mode, plus the photo picker it uses. Each test
 * writes solid or patterned JPEGs into public external folders with photo and write, and opens the
 * editor on one through openEditor. The tests drive tools with performClick or synthetic touches,
 * then advance the main looper with idle or wait with Waiter.until. Results are read back from the
 * bitmaps the editor's ImageViews show, from files it writes, and from the ShadowActivity intent
 * queue. After each test the Frames folder is deleted, since saving writes there.
 */
package com.PrilaTra.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.PrilaTra.frame.ActivityAndroid.MenuActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.ActivityAndroid.SavedPhotoActivity;
import com.PrilaTra.frame.AllTab.TabFilter;
import com.PrilaTra.frame.type.EditMode;
import com.StickerView.StickerView;
import com.StickerView.ZoomLayout;
import com.bumptech.glide.Glide;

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
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The single-photo editor, opened with the intent MenuActivity.openEditor builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoEditorTest {

    @After
    public void cleanUp() {
        // Recursive delete, so saved images from one test cannot satisfy another test's checks.
        delete(new File(AppConstants.SD_FRAMES_DIR));
    }

    /** Opening reduces the photo into the work folder, upright by its EXIF; the tools of this mode. */
    @Test
    public void opensReducedUprightPhotoWithItsTools() throws Exception {
        File file = photo("DCIM", "p.jpg", 1600, 1200, Color.RED);
        ExifInterface exif = new ExifInterface(file.getPath());
        // ROTATE_90 makes the 1600x1200 file stand upright as 1200x1600.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        PhotoEditorActivity a = openEditor(file);
        // Reduced to the 720 px screen width: 720 / 1200 = 0.6, and 1600 × 0.6 = 960.
        assertEquals(720, shown(a, R.id.photo_main).getWidth());
        assertEquals(960, shown(a, R.id.photo_main).getHeight());
        // The reduced copy written to the work folder has the same width as the one shown.
        assertEquals(720, bounds(AppConstants.IMAGE_SAVE_DIR + "photo_main.jpg").outWidth);
        // Here labels is this class's helper, which returns a comma-terminated string.
        assertEquals("Filter,Sticker,Text,", labels(a.toolsMasterBottom.getToolsView()));
        assertEquals("Rotate,Flip H,Flip V,Zoom in,Zoom out,Change photo,",
                labels(((ViewGroup) a.findViewById(R.id.layoutToolsBottom)).getChildAt(0)));
    }

    /** calculateSampleSize, and saveScaledJpeg's sizes (a big photo fits a landscape screen box). */
    @Test
    public void sampleSizeAndScaledSizes() throws Exception {
        // create() alone is enough, since only calculateSampleSize and saveScaledJpeg are called
        // and neither needs an intent.
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class).create().get();
        // Both side ratios are about 2.78 (4000 / 1440 and 3000 / 1080), and the expected sample
        // size is 3.
        assertEquals(3, a.calculateSampleSize(options(4000, 3000), 1440, 1080));
        // Equal source and target sizes give 1, meaning no subsampling.
        assertEquals(1, a.calculateSampleSize(options(600, 400), 600, 400));
        // Ratios 30 and 3 give 3; the cap of twice the target's pixels raises it to 7.
        assertEquals(7, a.calculateSampleSize(options(3000, 3000), 1000, 100));

        // Each row is input width, input height, expected width, expected height. The box is
        // 1280x720, the 720x1280 screen turned landscape. For example, 1900x1000 scales by 1280 /
        // 1900, giving a height of 673.7, kept as 673. For 1600x1200, height limits instead: 720 /
        // 1200 = 0.6 gives 960.
        int[][] cases = {{3000, 1000, 1280, 426}, {1900, 1000, 1280, 673}, {1600, 1200, 960, 720}, {600, 400, 600, 400}};
        for (int[] c : cases) {
            // Every case overwrites the same in.jpg and out.jpg.
            File in = photo("Pictures", "in.jpg", c[0], c[1], Color.BLUE);
            a.saveScaledJpeg(in.getPath(), in.getParent() + "/out.jpg", 85);
            BitmapFactory.Options out = bounds(in.getParent() + "/out.jpg");
            assertEquals(c[2] + "x" + c[3], out.outWidth + "x" + out.outHeight);
        }
    }

    /** Filter tab: thumbnails, a tap lays the filter, alpha slider, back keeps it; Change photo and Original clear it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterTabLaysAndRemovesTheOverlay() throws Exception {
        // Glide joins a load to a running one for the same image; one cut off by an earlier test's
        // end (its result dropped with that test's looper) would never finish: start it afresh.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        PhotoEditorActivity a = openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED));
        ViewGroup row = openFilters(a);
        // The filter row holds twelve entries.
        assertEquals(12, row.getChildCount());
        // Thumbnails load asynchronously, so the test waits for the first one before tapping.
        Waiter.until(() -> ((ImageView) row.getChildAt(0).findViewById(R.id.image_frame)).getDrawable() != null);

        // Child 2 is the filter whose asset is filter3.png, as the pixel check below requires.
        tap(row.getChildAt(2));
        idle(0);
        Bitmap overlay = shown(a, R.id.photo_filter_overlay);
        // The overlay is cropped to the photo's exact 1000x600 size.
        assertEquals("1000x600", overlay.getWidth() + "x" + overlay.getHeight());
        assertEquals(asset(a, "filter/filter3.png").getPixel(5, 5), overlay.getPixel(500, 300));
        ((SeekBar) a.findViewById(R.id.seekBarAlphaFilter)).setProgress(80);
        // Progress 80 of 100 maps to 80 × 255 / 100 = 204 on the 0..255 image alpha.
        assertEquals(204, ((ImageView) a.findViewById(R.id.photo_filter_overlay)).getImageAlpha());
        assertEquals("80", ((TextView) a.findViewById(R.id.txtAlphaFilter)).getText().toString());

        a.onBackPressed();
        idle(0);
        // Back closes the filter list, but the chosen overlay stays on the photo.
        assertEquals(View.GONE, a.findViewById(R.id.layoutListFilter).getVisibility());
        assertNotNull(shown(a, R.id.photo_filter_overlay));

        // A modification time in the future makes this file the newest, so the newest-first picker
        // shows it at grid position 0.
        photo("Pictures", "new.jpg", 400, 300, Color.BLUE).setLastModified(System.currentTimeMillis() + 100000);
        tool(a, R.id.layoutToolsBottom, R.string.tool_change_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Change photo opens the picker with action 1, the single-photo action.
        assertEquals(1, request.intent.getIntExtra("KEY_ACTION", -1));
        ChoosePhotoOnDeviceActivity picker = Robolectric.buildActivity(ChoosePhotoOnDeviceActivity.class,
                request.intent).setup().get();
        grid(picker).performItemClick(grid(picker).getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Once the 400-wide photo is shown, the replacement is done and the overlay must be gone.
        Waiter.until(() -> shown(a, R.id.photo_main).getWidth() == 400);
        assertNull(shown(a, R.id.photo_filter_overlay));

        tap(openFilters(a).getChildAt(2));
        // Original, chosen after a filter, removes the overlay once back is pressed.
        tap(a.findViewById(R.id.filterOriginal));
        a.onBackPressed();
        assertNull(shown(a, R.id.photo_filter_overlay));
    }

    /** updateFilterPreview scales the filter to cover the photo and crops it about its centre. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterCropCoversThePhotoCentred() throws Exception {
        PhotoEditorActivity a = openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED));
        // Thirds red, green, blue: 300x50 becomes 3600x600, of which x 1300..2300 (green) is kept.
        Bitmap filter = Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888);
        filter.eraseColor(Color.GREEN);
        fill(filter, 0, 100, 0, 50, Color.RED);
        fill(filter, 200, 300, 0, 50, Color.BLUE);
        // filterTab is private, so reflection puts the test bitmap in place of a chosen filter.
        Field tab = PhotoEditorActivity.class.getDeclaredField("filterTab");
        tab.setAccessible(true);
        ((TabFilter) tab.get(a)).setCurrentBitmap(filter);
        // Called directly, so no tap or looper step is involved in the crop.
        a.updateFilterPreview();
        Bitmap overlay = shown(a, R.id.photo_filter_overlay);
        assertEquals("1000x600", overlay.getWidth() + "x" + overlay.getHeight());
        // Pixels 3 px from the left and right edges must both be green. Green spans x 1200..2400
        // in the scaled filter, so the kept 1300..2300 window holds no red or blue.
        assertEquals(Color.GREEN, overlay.getPixel(3, 300));
        assertEquals(Color.GREEN, overlay.getPixel(996, 300));
    }

    /** Rotate turns the photo 90 degrees a tap; flip H and flip V mirror it (no filter chosen). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateAndFlipTurnThePhoto() throws Exception {
        // Four solid quadrants let each transform be read from four sample points: red top left,
        // blue top right, green bottom left, yellow bottom right.
        Bitmap b = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        fill(b, 0, 500, 0, 300, Color.RED);
        fill(b, 500, 1000, 0, 300, Color.BLUE);
        fill(b, 0, 500, 300, 600, Color.GREEN);
        fill(b, 500, 1000, 300, 600, Color.YELLOW);
        PhotoEditorActivity a = openEditor(write(b, "DCIM", "quadrants.jpg"));
        // After rotate the former bottom-left green sits top left and red sits top right, which is
        // a clockwise quarter turn.
        transform(a, R.string.tool_rotate);
        assertEquals(600, shown(a, R.id.photo_main).getWidth());
        assertQuadrants(shown(a, R.id.photo_main), Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        // The transforms stack. Flip H swaps left and right of the rotated image, and flip V then
        // swaps top and bottom.
        transform(a, R.string.tool_flip_horizontal);
        assertQuadrants(shown(a, R.id.photo_main), Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        transform(a, R.string.tool_flip_vertical);
        assertQuadrants(shown(a, R.id.photo_main), Color.BLUE, Color.YELLOW, Color.RED, Color.GREEN);
    }

    /** Zoom in/out scale the view while held, stop on release, stay within 1..8; a pinch zooms too. */
    @Test
    public void zoomWhileHeldAndByPinch() throws Exception {
        PhotoEditorActivity a = openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED));
        ZoomLayout zoom = a.findViewById(R.id.layout_zoom_photo);
        View content = zoom.getContentView();
        // A 300 ms hold must zoom part way, above 1.1 but below 2.
        hold(tool(a, R.id.layoutToolsBottom, R.string.tool_zoom_in), 300);
        float held = content.getScaleX();
        assertTrue(held > 1.1f && held < 2f);
        idle(300);
        // With a delta of 0, nothing may change after release.
        assertEquals(held, content.getScaleX(), 0f);
        hold(tool(a, R.id.layoutToolsBottom, R.string.tool_zoom_in), 10000);
        // A 10 s hold hits the upper limit exactly, and the next one hits the lower limit.
        assertEquals(8f, content.getScaleX(), 0f);
        hold(tool(a, R.id.layoutToolsBottom, R.string.tool_zoom_out), 10000);
        assertEquals(1f, content.getScaleX(), 0f);

        long t = SystemClock.uptimeMillis();
        // The pinch starts with fingers at x 260 and 460, 200 px apart.
        zoom.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 100));
        // The pointer index is shifted into the action, so this event reads as the second finger
        // going down.
        zoom.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int i = 1; i <= 5; i++) {
            // Each of five moves widens the spread by 40 per side, ending at 600 px apart, three
            // times the start.
            zoom.dispatchTouchEvent(pinch(t + 20 * i, MotionEvent.ACTION_MOVE, 2, 100 + 40 * i));
        }
        assertTrue(content.getScaleX() > 1.5f);
    }

    /** Back goes to the menu before an edit; after one it asks: cancel stays, discard goes to the menu. */
    @Test
    public void backBeforeAndAfterAnEdit() throws Exception {
        File file = photo("DCIM", "p.jpg", 1000, 600, Color.RED);
        PhotoEditorActivity a = openEditor(file);
        a.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        a = openEditor(file);
        transform(a, R.string.tool_flip_horizontal);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // BUTTON_NEUTRAL must only dismiss the dialog and leave the editor open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(dialog.isShowing() || a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Save writes photo, filter and stickers (no icons) as image<ms>.jpg into Frames, then opens it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesFilterAndStickersIntoFrames() throws Exception {
        PhotoEditorActivity a = openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED));
        tap(openFilters(a).getChildAt(2));
        a.onBackPressed();
        a.createStickerFromAsset("sticker/Emoji/s1.png");
        idle(100);
        // The sticker's four mapped corners as x,y pairs, read before saving to find sample points
        // in the saved file.
        float[] k = ((StickerView) a.findViewById(R.id.sticker_view)).getCurrentSticker().getMappedCorners();

        tool(a, R.id.layoutToolsTop, R.string.text_button_save).performClick();
        idle(150);
        // Saving runs off the main thread, so the test waits until the next activity is queued.
        Waiter.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // The frames path is used as the regex prefix as it stands, followed by image, digits and
        // .jpg.
        assertTrue(path.matches(AppConstants.SD_FRAMES_DIR + "image\\d+\\.jpg"));
        // The saved file must have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        // The photo fills the image to its corners, tinted by the filter at alpha 127.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // 1000x600 is saved at 720 px wide: 600 × 720 / 1000 = 432.
        assertEquals("720x432", saved.getWidth() + "x" + saved.getHeight());
        int f = asset(a, "filter/filter3.png").getPixel(5, 5);
        // The filter pixel is blended at alpha 127 over the red photo (255, 0, 0). Red becomes (f
        // × 127 + 255 × 128) / 255, and green and blue keep about half of the filter's values. For
        // example, a filter red of 0 gives 128.
        int tinted = Color.rgb((Color.red(f) * 127 + 255 * 128) / 255, Color.green(f) / 2, Color.blue(f) / 2);
        assertNear(tinted, saved.getPixel(2, 2));
        assertNear(tinted, saved.getPixel(717, 429));
        // The sticker is there; its close icon (top left corner) is not.
        assertFalse(near(tinted, saved.getPixel((int) (k[0] + k[2]) / 2, (int) (k[1] + k[5]) / 2)));
        // Six pixels in from the first corner is where a close icon would be drawn, and there the
        // tinted photo must show.
        assertNear(tinted, saved.getPixel((int) k[0] + 6, (int) k[1] + 6));
    }

    /** The picker lists newest first, answers only between its min and max photos; back cancels. */
    @Test
    public void pickerKeepsItsLimits() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Alternating folders with rising modification times make p3 the newest and p0 the
            // oldest, whichever folder they are in.
            photo(i % 2 == 0 ? "DCIM" : "Pictures", "p" + i + ".jpg", 40, 30, Color.RED).setLastModified(1000000L * (i + 1));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePhotoOnDeviceActivity.class)
                .putExtra("KEY_ACTION", 0).putExtra("KEY_LIMIT_MIN_IMAGE", 2).putExtra("KEY_LIMIT_MAX_IMAGE", 3);
        ChoosePhotoOnDeviceActivity picker = Robolectric.buildActivity(ChoosePhotoOnDeviceActivity.class, intent).setup().get();
        assertTrue(picker.getPhotos().get(0).endsWith("p3.jpg") && picker.getPhotos().get(3).endsWith("p0.jpg"));
        GridView grid = grid(picker);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // One photo is below the minimum of 2, so done only shows the message and the picker stays
        // open.
        picker.onDone();
        assertFalse(picker.isFinishing());
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i < 4; i++) {
            // The first three clicks reach three picks. The fourth would exceed the maximum of 3,
            // which triggers the message.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals("You can pick at most 3 photos", ShadowToast.getTextOfLatestToast());
        picker.onDone();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result keeps the first three photos in grid order; the rejected fourth is absent.
        assertEquals(picker.getPhotos().subList(0, 3),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));

        picker = Robolectric.buildActivity(ChoosePhotoOnDeviceActivity.class, intent).setup().get();
        // A fresh picker, so back cancels with nothing picked.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    // ---- helpers, also used by StickerTest ----

    static File photo(String folder, String name, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A single colour survives JPEG loss well enough for near's 40-per-channel tolerance.
        b.eraseColor(color);
        return write(b, folder, name);
    }

    static File write(Bitmap b, String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        // Public folders may not exist in a fresh Robolectric environment, so they are created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static PhotoEditorActivity openEditor(File file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", file.getPath())
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_EDITOR);
        // The PHOTO_EDITOR mode extra selects the single-photo layout and tools.
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Loading is asynchronous, so the test waits for both the tool bar and the main photo. The
        // 100 ms idle then runs posts queued after that.
        Waiter.until(() -> a.toolsMasterBottom != null && shown(a, R.id.photo_main) != null);
        idle(100);
        return a;
    }

    static Bitmap shown(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        // Returns null when the ImageView has no drawable, which tests use to assert that no
        // overlay is shown.
        return d == null ? null : d.getBitmap();
    }

    static View tool(Activity a, int container, int label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
        // first match is returned, and none found throws IndexOutOfBoundsException.
        a.findViewById(container).findViewsWithText(found, a.getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up at (1,1), 50 ms apart with a shared downTime, as one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static Bitmap asset(Activity a, String path) throws Exception {
        return BitmapFactory.decodeStream(a.getAssets().open(path));
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. listFiles returns null
     * for plain files and missing paths, which ends the recursion.
     */
    static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    /**
     * Each colour channel may differ by less than 40 and alpha is ignored, which absorbs JPEG and
     * blending error.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), near(expected, actual));
    }

    private static ViewGroup openFilters(PhotoEditorActivity a) throws Exception {
        // Opens the filter tab and waits for the list to fill. The returned view is the list's
        // first child, the row that holds the filter entries.
        tool(a, R.id.layoutToolsMasterBottom, R.string.tool_filter).performClick();
        ViewGroup list = a.findViewById(R.id.listFilter);
        Waiter.until(() -> list.getChildCount() > 0);
        idle(100);
        return (ViewGroup) list.getChildAt(0);
    }

    private static void transform(PhotoEditorActivity a, int label) throws Exception {
        Bitmap before = shown(a, R.id.photo_main);
        tool(a, R.id.layoutToolsBottom, label).performClick();
        // Compares by identity: the wait ends when a different Bitmap object is shown, not when
        // the pixels change.
        Waiter.until(() -> shown(a, R.id.photo_main) != before);
    }

    private static void fill(Bitmap b, int left, int right, int top, int bottom, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(b).drawRect(left, top, right, bottom, paint);
    }

    private static void assertQuadrants(Bitmap b, int... colors) {
        for (int i = 0; i < 4; i++) {
            // Samples each quadrant's centre, at 1/4 or 3/4 of width and height. i = 0 and 1 read
            // the top row and i = 2 and 3 the bottom; on a 600x1000 image, i = 3 reads (450, 750).
            assertNear(colors[i], b.getPixel(b.getWidth() * (1 + 2 * (i % 2)) / 4, b.getHeight() * (1 + 2 * (i / 2)) / 4));
        }
    }

    private static void hold(View button, long ms) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The looper is advanced by the hold time between down and up, so repeated zoom steps run
        // while the button is held.
        idle(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    private static MotionEvent pinch(long t, int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits left and finger 1 right of x = 360 at the same height, so the distance
            // between them is twice the spread.
            coords[i].x = 360 + (i == 0 ? -spread : spread);
            coords[i].y = 300;
        }
        // Source, flags, device, edge flags, meta and button states are all 0, with a precision of
        // 1 on both axes.
        return MotionEvent.obtain(t, t, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static GridView grid(Activity picker) {
        // Walks from the content root to its first child and takes that child's third child, so
        // any change to the picker layout's order breaks this lookup.
        return (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
    }

    /**
     * Fills only outWidth and outHeight, as a bounds-only decode would, for calculateSampleSize.
     */
    private static BitmapFactory.Options options(int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = w;
        o.outHeight = h;
        return o;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the file's size without decoding pixels. outWidth stays 0 if the file cannot
        // be read.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }

    private static String labels(View toolBar) {
        // Expects the tool bar's first child to be the row whose children are all TextViews.
        ViewGroup row = (ViewGroup) ((ViewGroup) toolBar).getChildAt(0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            s.append(((TextView) row.getChildAt(i)).getText()).append(',');
        }
        return s.toString();
    }
}
