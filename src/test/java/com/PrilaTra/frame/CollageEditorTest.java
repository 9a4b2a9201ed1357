/*
 * Robolectric tests that drive PhotoEditorActivity in collage mode through its real views and
 * check the collage engine's cells, matrices, background and saved file. photo writes coloured
 * JPEGs into DIR. openCollage builds the editor intent and start waits until the tools exist. tap,
 * hold and click send input, and waitFor and settle run the main looper until posted work is done.
 * cleanUp drains the image task queue and deletes the photos after each test, so no test sees
 * another's files or tasks.
 */
package com.PrilaTra.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.ColorPicker.ColorPickerDialog;
import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.util.ImageManager;
import com.MyCollage.ManagerCollage;
import com.PrilaTra.frame.ActivityAndroid.*;
import com.PrilaTra.frame.type.EditMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage mode of PhotoEditorActivity, opened with MenuActivity.openEditor's intent, and the
 * collage engine behind it. Its helpers serve FrameEditorTest too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageEditorTest {
    /**
     * Scratch folder for the test photos. cleanUp deletes p0..p8 before the folder, because a
     * folder is only deleted once it is empty.
     */
    static final File DIR = new File("mnt/tcollage");
    /**
     * One distinct colour per photo index, nine in all, so a pixel read from a cell tells which
     * photo it holds. The index passed to photo must be below 9.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
            0xFF800000, 0xFF008000, 0xFF000080};

    /** Lets the app's background tasks (one thread, in turn) end here, not in the next test. */
    @After
    public void cleanUp() throws Exception {
        // A one-element array, so the anonymous callback can set the flag.
        final boolean[] done = {false};
        // An empty task queued after everything else. When it finishes, every task queued before
        // it has finished as well.
        ImageManager.getInstance().runTask(new OnLoadCallback() {
            public void onLoad(boolean running) {
            }

            public void onFinished(LoadTask task) {
                done[0] = true;
            }
        }, null);
        // Polls until the marker task reports done, then idles the main looper so callbacks posted
        // by the finished tasks run too.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // Deletes every possible photo file whether or not the test made it; File.delete returns
        // false for a missing file instead of throwing.
        for (int i = 0; i < COLORS.length; i++) {
            new File(DIR, "p" + i + ".jpg").delete();
        }
        DIR.delete();
    }

    /** A 200x100 JPEG of one colour. */
    static String photo(int index) throws Exception {
        // mkdirs does nothing when the folder exists, so every call may run it.
        DIR.mkdirs();
        // Each photo is twice as wide as it is tall, so the corner checks on a cell only pass when
        // the engine scales or crops the photo to cover that cell.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[index]);
        File file = new File(DIR, "p" + index + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 95 keeps the flat colour close enough that near still matches it after JPEG
        // decoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // An absolute path. Tests compare it with getItemPath, and calling photo(i) again rewrites
        // the file and returns an equal string.
        return file.getAbsolutePath();
    }

    static PhotoEditorActivity start(Intent intent) throws Exception {
        // toolsMasterBottom can still be null once setup returns, which is why the wait below
        // polls for it.
        final PhotoEditorActivity activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Also stops when the activity is finishing, so an editor that rejects its intent
                // returns at once instead of waiting for tools that never come.
                return activity.toolsMasterBottom != null || activity.isFinishing();
            }
        });
        return activity;
    }

    static PhotoEditorActivity openCollage(int photos) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            paths.add(photo(i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        // The grid style extra carries the photo count, for example 3 for three photos.
        intent.putExtra("BUNDLE_KEY_GRID_STYLE", paths.size());
        intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", paths);
        // The edit mode extra is what puts the editor into collage mode.
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_COLLAGE);
        return start(intent);
    }

    /** Runs 50 ms of the main looper: posted work and layout passes. */
    static void settle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Settles after the condition holds, so work it unblocked, such as the layout of newly added
     * views, has run before the test reads those views.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        Waiter.until(condition);
        settle();
    }

    /** The list, once it shows its items. */
    static ViewGroup items(Activity activity, int id) throws Exception {
        // The list counts as ready once it has at least one child, for example a RecyclerView that
        // has bound its first rows.
        final ViewGroup list = (ViewGroup) activity.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    static ManagerCollage collage(Activity activity) {
        return (ManagerCollage) activity.findViewById(R.id.managerCollage);
    }

    static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both the current uptime. The event carries one pointer at
        // (x, y) in the coordinates of the view that receives it.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** A tap at (x, y) of the collage, given to the window, so every layer above sees it first. */
    static void tapCollage(Activity activity, float x, float y) {
        int[] at = new int[2];
        // Window coordinates of the border view's top-left corner. Adding them turns
        // collage-relative x and y into decor-view coordinates.
        collage(activity).getViewBorder().getLocationInWindow(at);
        // Dispatching from the decor view lets overlays such as the sticker layer catch or pass on
        // the touch, as they would in the app.
        tap(activity.getWindow().getDecorView(), at[0] + x, at[1] + y);
    }

    static void tapCell(Activity activity, int cell) {
        // getItemRect is in the same collage coordinates that tapCollage expects, so the tap lands
        // on the cell's centre.
        RectF r = collage(activity).getItemRect(cell);
        tapCollage(activity, r.centerX(), r.centerY());
    }

    static void tap(View view, float x, float y) {
        // Down then up at one point with no move between them, which the views' click handling
        // reads as a tap.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        settle();
    }

    /** Holds a tool button down for a while, then lets it go. */
    static void hold(Activity activity, int label, long millis) {
        View button = button(activity, label);
        // (1, 1) is inside the button in its own coordinates. Idling the looper lets anything the
        // pressed button posts run for the given milliseconds.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
    }

    static TextView button(Activity activity, int label) {
        // Searches the whole window for a TextView showing the localised label. When none matches
        // it returns null, and callers then fail with a NullPointerException.
        return find(activity.getWindow().getDecorView(), activity.getString(label));
    }

    static TextView find(View view, String text) {
        // Depth-first, parent before children: a matching view wins over its descendants, and
        // among siblings the first in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity activity, int label) {
        // performClick runs the click listener directly, without touch dispatch.
        button(activity, label).performClick();
        settle();
    }

    /** The labels of a toolbar (a scroll view holding a row of buttons). */
    static List<String> labels(View bar) {
        // The bar's first child is taken as the row, and every child of that row must be a
        // TextView or the cast fails.
        ViewGroup row = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            labels.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    static View itemTools(Activity activity) {
        // The item tools are the first child of layoutToolsBottom, and tests read its visibility
        // to tell whether a cell is selected.
        return ((ViewGroup) activity.findViewById(R.id.layoutToolsBottom)).getChildAt(0);
    }

    /** Answers the photo picker the activity opened, for one photo, with the path. */
    static void pickPhoto(Activity activity, String path) {
        // Takes the intent started for a result. The next line consumes the same launch from the
        // plain started-activity queue, so later peeks do not see it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // Joining the class name and KEY_ACTION checks both in one assertion: the picker class
        // followed by action 1.
        assertEquals(ChoosePhotoOnDeviceActivity.class.getName() + 1, request.getComponent().getClassName() + request.getIntExtra("KEY_ACTION", -1));
        // Sends RESULT_OK with the path under KEY_PATH_IMAGE_RESULT back through the request
        // intent, so onActivityResult receives it with the matching request code.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", path));
        settle();
    }

    static boolean near(int expected, int actual) {
        // Sum of the red, green and blue differences, ignoring alpha. For example 0xFFFF0000
        // against 0xFFF01010 gives 15 + 16 + 16 = 47, below 60, so they match.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60;
    }

    static float[] matrix(ManagerCollage collage, int cell) {
        // Copies the cell's 3x3 matrix row by row into nine values, which are then indexed with
        // the Matrix.M* constants.
        float[] v = new float[9];
        collage.getItemMatrix(cell).getValues(v);
        return v;
    }

    /** The cell's turn and flip, rounded: [scaleX, skewX, skewY, scaleY]. */
    static String turn(ManagerCollage collage, int cell) {
        float[] v = matrix(collage, cell);
        // A turn of 90 degrees clockwise gives cos 90 = 0 in both scales, -1 in skewX and 1 in
        // skewY, so [0, -1, 1, 0]. Rounding assumes the cell is not zoomed, since a scale of 1.6
        // would round to 2.
        return Arrays.toString(new int[]{Math.round(v[Matrix.MSCALE_X]), Math.round(v[Matrix.MSKEW_X]),
                Math.round(v[Matrix.MSKEW_Y]), Math.round(v[Matrix.MSCALE_Y])});
    }

    /** Presses save, waits for the saved-photo screen, checks the file's name and scan; returns the image. */
    static Bitmap save(final Activity activity) throws Exception {
        // After the click, the looper idles 200 ms so posted save steps can start before the
        // polling begins.
        click(activity, R.string.text_button_save);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // peek only looks at the started activity, leaving it for getNextStartedActivity on the
        // next line.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), shown.getComponent().getClassName());
        String path = shown.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // Decoded before the file is deleted on the next line.
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The path is the failure message. The name must be SD_FRAMES_DIR followed by image,
        // digits and .jpg, and deleting first means the file is removed whenever it exists.
        assertTrue(path, new File(path).delete() && path.matches(AppConstants.SD_FRAMES_DIR + "image\\d+\\.jpg"));
        // ShadowMediaScannerConnection records the paths passed to scanFile, so this shows the
        // saved file went to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        return saved;
    }

    /** Collage: title, a white square of the screen's width, every photo cropped to fill its cell, its tools. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageOpensAsWhiteSquareOfEveryPhoto() throws Exception {
        PhotoEditorActivity activity = openCollage(3);
        ManagerCollage collage = collage(activity);
        // isShown is true only when the title and all its ancestors are visible.
        assertTrue(button(activity, R.string.title_photo_collage).isShown());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View root = activity.findViewById(R.id.root_collage);
        // Three cells, inside a collage root that is a square exactly as wide as the screen.
        assertEquals(Arrays.asList(3, width, width), Arrays.asList(collage.getItemCount(), root.getWidth(), root.getHeight()));
        Bitmap shown = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        // Draws the laid-out root straight into a bitmap. The native graphics mode makes the pixel
        // reads below real.
        root.draw(new Canvas(shown));
        // The test expects a white background at (2, 2).
        assertEquals(Color.WHITE, shown.getPixel(2, 2));
        for (int i = 0; i < 3; i++) {
            assertEquals(photo(i), collage.getItemPath(i));
            RectF r = collage.getItemRect(i);
            // Right and bottom edges are exclusive, hence 2 pixels in at the top-left and 3 at the
            // bottom-right. Both pixels must show the cell's own colour, so the photo covers the
            // whole cell.
            assertTrue(near(COLORS[i], shown.getPixel((int) r.left + 2, (int) r.top + 2)));
            assertTrue(near(COLORS[i], shown.getPixel((int) r.right - 3, (int) r.bottom - 3)));
        }
        assertEquals(Arrays.asList("Layout", "Border", "Background", "Colour", "Filter", "Sticker", "Text"),
                labels(activity.toolsMasterBottom.getToolsView()));
    }

    /** Layout tab: a thumbnail per layout/N asset, each its own arrangement whose N cells tile the collage within its margin. */
    @Test
    public void layoutTabTilesTheCollageInEveryArrangement() throws Exception {
        // Each photo count from 2 to 9, each in a fresh activity.
        for (int n = 2; n <= 9; n++) {
            PhotoEditorActivity activity = openCollage(n);
            final ManagerCollage collage = collage(activity);
            ((SeekBar) activity.findViewById(R.id.seekBarSpaceBorder)).setProgress(0);
            ((SeekBar) activity.findViewById(R.id.seekBarSizeBorder)).setProgress(50);
            // With space 0 and border size 50, cells must lie inside a square inset side/20 on
            // every edge. For example a 720-pixel side gives a 36..684 box, widened by 0.01 for
            // float error.
            float side = collage.getViewBorder().getWidth();
            RectF inside = new RectF(side / 20 - 0.01f, side / 20 - 0.01f, side * 19 / 20 + 0.01f, side * 19 / 20 + 0.01f);
            click(activity, R.string.tool_layout);
            assertTrue(activity.findViewById(R.id.layoutListLayout).isShown());
            // The list's first child is taken as the row holding the thumbnails.
            ViewGroup thumbnails = (ViewGroup) items(activity, R.id.listLayout).getChildAt(0);
            assertEquals(activity.getAssets().list("layout/" + n).length, thumbnails.getChildCount());
            Set<String> arrangements = new HashSet<>();
            // Layout indices are 1-based: tapping thumbnail layout - 1 must make getLayoutIndex
            // return layout.
            for (int layout = thumbnails.getChildCount(); layout > 0; layout--) {
                tap(thumbnails.getChildAt(layout - 1), 1, 1);
                final int index = layout;
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return collage.getLayoutIndex() == index;
                    }
                });
                float area = 0;
                List<RectF> cells = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    RectF r = collage.getItemRect(i);
                    assertTrue(inside.contains(r));
                    for (RectF other : cells) {
                        RectF overlap = new RectF();
                        // Cells may touch but may not share more than one square pixel.
                        // setIntersect returns false when two cells do not meet at all.
                        assertFalse(overlap.setIntersect(r, other) && overlap.width() * overlap.height() > 1);
                    }
                    cells.add(r);
                    area += r.width() * r.height();
                }
                // The cells must fill that inner square: its side is 9/10 of the border's, so the
                // area is 81/100 of side squared. For example 720 gives 419904, with a tolerance
                // of side.
                assertEquals(side * side * 81 / 100, area, side);
                // The rects as text act as an arrangement key, and the check after the loop needs
                // every thumbnail to produce a different key.
                arrangements.add(cells.toString());
            }
            assertEquals(thumbnails.getChildCount(), arrangements.size());
        }
    }

    /** Border tab: sliders start from the engine's values and set corner, gap and margin. */
    @Test
    public void borderSlidersSetCornerSpaceAndMargin() throws Exception {
        PhotoEditorActivity activity = openCollage(2);
        ManagerCollage collage = collage(activity);
        click(activity, R.string.tool_border);
        assertTrue(activity.findViewById(R.id.layoutMainBorder).isShown());
        SeekBar corner = (SeekBar) activity.findViewById(R.id.seekBarCornerBorder);
        SeekBar space = (SeekBar) activity.findViewById(R.id.seekBarSpaceBorder);
        // The sliders start at the engine's corner and space and use its maxima.
        assertEquals(Arrays.asList(collage.getCorner(), collage.getSpace(), collage.getMaxProgressCorner(), collage.getMaxProgressSpace()),
                Arrays.asList(corner.getProgress(), space.getProgress(), corner.getMax(), space.getMax()));
        corner.setProgress(60);
        space.setProgress(40);
        ((SeekBar) activity.findViewById(R.id.seekBarSizeBorder)).setProgress(0);
        // The corner value reaches the engine unchanged.
        assertEquals(60, collage.getCorner());
        float side = collage.getViewBorder().getWidth();
        // The gap between the two cells is space/1000 of the side, so 40 gives 0.04, for example
        // 28.8 pixels on a 720 side. This assumes cell 0 sits directly left of cell 1.
        assertEquals(side * 40 / 1000, collage.getItemRect(1).left - collage.getItemRect(0).right, 0.01f);
        // With border size 0, the first cell starts half a gap in, 20/1000 of the side.
        assertEquals(side * 20 / 1000, collage.getItemRect(0).left, 0.01f);
    }

    /** One photo: its blurred copy is the background and the corner slider is hidden. */
    @Test
    public void onePhotoGetsBlurredBackgroundAndNoCorner() throws Exception {
        PhotoEditorActivity activity = openCollage(1);
        // A bitmap drawable on the background view, not a colour.
        assertTrue(activity.findViewById(R.id.viewBackgroundCollage).getBackground() instanceof BitmapDrawable);
        // The blurred background bitmap is as wide as the screen.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, collage(activity).getBackgroundBitmapCollage().getWidth());
        click(activity, R.string.tool_border);
        // GONE, so the row takes no space at all.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutBorderCorner).getVisibility());
        // For a single photo the border size slider runs from 0 to 200.
        assertEquals(200, ((SeekBar) activity.findViewById(R.id.seekBarSizeBorder)).getMax());
    }

    /** Background tab: item 0 picks a photo for a blurred background, the others tile each asset. */
    @Test
    public void backgroundTabBlursAPickedPhotoOrTilesAnAsset() throws Exception {
        PhotoEditorActivity activity = openCollage(2);
        click(activity, R.string.tool_background);
        ViewGroup list = items(activity, R.id.recycle_list_bkg);
        // One item more than the background assets: item 0, which opens the photo picker.
        assertEquals(activity.getAssets().list("background").length + 1, ((RecyclerView) list).getAdapter().getItemCount());
        final View background = activity.findViewById(R.id.viewBackgroundCollage);
        // Tapping item 0 opens the picker, and pickPhoto answers it with photo 5.
        tap(list.getChildAt(0).findViewById(R.id.image_background), 1, 1);
        pickPhoto(activity, photo(5));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return background.getBackground() instanceof BitmapDrawable;
            }
        });
        // Picking a background photo leaves the cells' photos unchanged.
        assertEquals(photo(0), collage(activity).getItemPath(0));
        Bitmap blurred = collage(activity).getBackgroundBitmapCollage();
        assertEquals(background.getWidth(), blurred.getWidth());

        // Item 3 is the third background asset, because item 0 is the picker.
        tap(list.getChildAt(3).findViewById(R.id.image_background), 1, 1);
        BitmapDrawable tiles = (BitmapDrawable) background.getBackground();
        // The asset is tiled by repeating in both directions.
        assertEquals(Arrays.asList(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT), Arrays.asList(tiles.getTileModeX(), tiles.getTileModeY()));
        // The engine's background bitmap is replaced, not kept.
        assertNotEquals(blurred, collage(activity).getBackgroundBitmapCollage());
    }

    /** Colour tab: a palette swatch and the colour picker dialog set the background colour. */
    @Test
    public void colourTabAndPickerSetTheBackgroundColour() throws Exception {
        PhotoEditorActivity activity = openCollage(2);
        click(activity, R.string.tool_color);
        assertTrue(activity.findViewById(R.id.rootTabColor).isShown());
        // The swatches are the first child of the list, taken in MATERIAL_COLORS order; the
        // entries are hex strings without the leading #.
        ViewGroup swatches = (ViewGroup) items(activity, R.id.containerListColor).getChildAt(0);
        tap(swatches.getChildAt(4), 1, 1);
        int chosen = Color.parseColor("#" + AppConstants.MATERIAL_COLORS[4]);
        View background = activity.findViewById(R.id.viewBackgroundCollage);
        assertEquals(chosen, ((ColorDrawable) background.getBackground()).getColor());

        tap(activity.findViewById(R.id.btnChooseColorTextEditor), 1, 1);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View content = picker.getWindow().getDecorView();
        // The picker's field is found by its current text: # plus the colour in upper-case hex,
        // for example #FF123456. That string has 8 digits only when alpha is non-zero.
        find(content, "#" + Integer.toHexString(chosen).toUpperCase()).setText("#FF123456");
        find(content, activity.getString(android.R.string.ok)).performClick();
        assertEquals(0xFF123456, ((ColorDrawable) background.getBackground()).getColor());
    }

    /** A touch through the sticker layer selects a cell and shows its tools; outside or Close clears it. */
    @Test
    public void touchingACellSelectsItAndOutsideClears() throws Exception {
        PhotoEditorActivity activity = openCollage(3);
        ManagerCollage collage = collage(activity);
        // No item tools before any cell is selected.
        assertEquals(View.GONE, itemTools(activity).getVisibility());
        tapCell(activity, 1);
        assertEquals(1, collage.getSelectedIndex());
        assertTrue(itemTools(activity).isShown());
        assertEquals(Arrays.asList("Replace", "Rotate left", "Rotate right", "Flip H", "Flip V", "Zoom in", "Zoom out", "Close"),
                labels(itemTools(activity)));
        // (2, 2) is expected to lie outside every cell, so the selection clears to -1.
        tapCollage(activity, 2, 2);
        assertEquals(-1, collage.getSelectedIndex());
        tapCell(activity, 2);
        // Close hides the tools and clears the selection, as a tap outside does.
        click(activity, R.string.tool_close);
        assertEquals(View.GONE, itemTools(activity).getVisibility());
        assertEquals(-1, collage.getSelectedIndex());
    }

    /** Item tools: replace goes to the selected cell; zoom while held; rotate 90 degrees a tap; flips. */
    @Test
    public void itemToolsEditTheSelectedCell() throws Exception {
        PhotoEditorActivity activity = openCollage(3);
        ManagerCollage collage = collage(activity);
        tapCell(activity, 2);
        // Replace opens the picker, and the answer goes only to the selected cell 2.
        click(activity, R.string.tool_replace);
        pickPhoto(activity, photo(6));
        assertEquals(Arrays.asList(photo(0), photo(1), photo(6)),
                Arrays.asList(collage.getItemPath(0), collage.getItemPath(1), collage.getItemPath(2)));

        // Holding zoom-in for 300 ms must push the scale above 1.2, and the scale must stay the
        // same once the button is released.
        hold(activity, R.string.tool_zoom_in, 300);
        float zoomed = matrix(collage, 2)[Matrix.MSCALE_X];
        assertTrue(zoomed > 1.2f);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(zoomed, matrix(collage, 2)[Matrix.MSCALE_X], 0.0001f);
        // Cell 0 was not touched by the zoom.
        assertEquals("[1, 0, 0, 1]", turn(collage, 0));

        tapCell(activity, 0);
        // Even a 300 ms hold on rotate right turns exactly one quarter.
        hold(activity, R.string.tool_rotate_right, 300);
        assertEquals("[0, -1, 1, 0]", turn(collage, 0));
        click(activity, R.string.tool_flip_horizontal);
        // A horizontal flip negates the first row, so [0, -1, 1, 0] becomes [0, 1, 1, 0].
        assertEquals("[0, 1, 1, 0]", turn(collage, 0));
        click(activity, R.string.tool_flip_vertical);
        // A vertical flip negates the second row, so [0, 1, 1, 0] becomes [0, 1, -1, 0].
        assertEquals("[0, 1, -1, 0]", turn(collage, 0));
    }

    /** Save: marks and tabs hidden; collage, background and sticker written to Frames, scanned, shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheCollageAndOpensTheSavedPhoto() throws Exception {
        PhotoEditorActivity activity = openCollage(2);
        click(activity, R.string.tool_color);
        // Sets the first swatch as the background colour.
        tap(((ViewGroup) items(activity, R.id.containerListColor).getChildAt(0)).getChildAt(0), 1, 1);
        tapCell(activity, 0);
        // The sticker is added in code, and the check at the end expects it at the centre of the
        // saved image.
        activity.createStickerFromAsset("sticker/Emoji/s1.png");
        Bitmap saved = save(activity);

        // Saving closed the colour tab.
        assertFalse(activity.findViewById(R.id.rootTabColor).isShown());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Arrays.asList(width, width), Arrays.asList(saved.getWidth(), saved.getHeight()));
        // The corner of the saved image shows the first swatch's colour.
        assertTrue(near(Color.parseColor("#" + AppConstants.MATERIAL_COLORS[0]), saved.getPixel(2, 2)));
        for (int i = 0; i < 2; i++) {
            RectF r = collage(activity).getItemRect(i);
            assertTrue(near(COLORS[i], saved.getPixel((int) r.left + 2, (int) r.top + 2)));
        }
        Bitmap sticker = BitmapFactory.decodeStream(activity.getAssets().open("sticker/Emoji/s1.png"));
        // The centre pixel must match the sticker's own centre pixel, so the sticker is drawn over
        // the cells.
        assertTrue(near(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), saved.getPixel(width / 2, width / 2)));
    }

    /** Back in a collage asks first: cancel stays, discard goes to the menu. */
    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        PhotoEditorActivity activity = openCollage(2);
        click(activity, R.string.text_button_back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button cancels: the dialog closes, the activity stays and nothing is
        // started.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.string.text_button_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button discards: the menu is started and the editor finishes.
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
