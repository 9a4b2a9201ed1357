/*
 * Robolectric tests of the photo editor's sticker tab. They lean on PhotoEditorTest's static
 * helpers (openEditor, photo, tap, idle, tool, shown, asset, assertNear, near, delete) and on
 * Waiter. A typical test opens the editor on a generated photo, opens the sticker tab from the
 * master tools and adds the first sticker of the selected category. It then drives StickerView
 * with MotionEvents dispatched through the window, so coordinates pass through the view hierarchy.
 * The asset-list shadow in @Config makes category listing see folder names. cleanUp removes the
 * Frames folder after each test.
 */
package com.PrilaTra.frame;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.CustomLib.util.UnlockUtil;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.type.EditMode;
import com.StickerView.Sticker;
import com.StickerView.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import static com.PrilaTra.frame.PhotoEditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Stickers: the sticker tab, touches on the sticker view, Done, and locked categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StickerTest.ShadowAssetFolders.class)
public class StickerTest {

    /** Robolectric lists sub-folders' files ("Emoji/s1.png") where a device lists the folder ("Emoji"). */
    @Implements(AssetManager.class)
    public static class ShadowAssetFolders extends ShadowArscAssetManager14 {
        /**
         * Replaces AssetManager's native listing: it takes ShadowArscAssetManager10's list and
         * keeps each name's first path segment. For example, "Emoji/s1.png" and "Emoji/s2.png"
         * both become "Emoji".
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws java.io.IOException {
            // LinkedHashSet drops repeated folder names while keeping first-seen order, so
            // category order follows the underlying listing.
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                // split("/")[0] returns the whole name when it has no slash, so plain files pass
                // unchanged.
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }
    }

    @After
    public void cleanUp() {
        // Removes the Frames folder, where saving a collage writes its file, after each test.
        delete(new File(AppConstants.SD_FRAMES_DIR));
    }

    /** A category per sticker folder, the first selected; a tap fills the grid; a sticker tap adds it. */
    @Test
    public void tabListsCategoriesAndAddsTheirStickers() throws Exception {
        PhotoEditorActivity a = openStickerTab(openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED)));
        RecyclerView categories = a.findViewById(R.id.recycleListCategorySticker);
        GridView grid = a.findViewById(R.id.listSticker);
        assertEquals(4, categories.getAdapter().getItemCount());
        int selected = ContextCompat.getColor(a, R.color.colorBackgroundTab);
        // The first category carries the selected tab colour and the others stay transparent, e.g.
        // the fourth.
        assertEquals(selected, background(categories.getChildAt(0)));
        assertEquals(Color.TRANSPARENT, background(categories.getChildAt(3)));
        assertEquals(6, grid.getAdapter().getCount());

        // Tapping the fourth category moves the selected colour to it; its grid also holds six
        // stickers.
        tap(categories.getChildAt(3));
        idle(100);
        assertEquals(selected, background(categories.getChildAt(3)));
        assertEquals(6, grid.getAdapter().getCount());
        // The first child of the grid's first cell is the part tapped to add a sticker.
        tap(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        StickerView view = a.findViewById(R.id.sticker_view);
        assertEquals(1, view.getStickerCount());
        // A Tattoo sticker: 64 px padded to 96, at alpha 125.
        assertEquals(96, view.getCurrentSticker().getWidth());
        assertEquals(125, view.getCurrentSticker().getAlpha());
    }

    /** Drag moves a sticker; the scale icon scales and turns it, flip mirrors it, close removes it. */
    @Test
    public void dragScaleFlipAndClose() throws Exception {
        PhotoEditorActivity a = withSticker();
        StickerView view = a.findViewById(R.id.sticker_view);
        Sticker s = view.getCurrentSticker();
        // Mapped coordinates are in the sticker view's space, which is what touch() offsets by the
        // view's window location.
        PointF c = s.getMappedCenter();
        drag(a, view, c.x, c.y, c.x + 60, c.y + 40);
        // A 0.5 px tolerance absorbs float rounding over the four move steps.
        assertEquals(c.x + 60, s.getMappedCenter().x, 0.5f);
        assertEquals(c.y + 40, s.getMappedCenter().y, 0.5f);
        // Told of the drag, the activity hides its main tools.
        assertEquals(View.GONE, a.findViewById(R.id.layoutToolsBottom).getVisibility());

        float width = s.getCurrentWidth();
        // getMappedCorners holds four x,y pairs. In these tests the pair k[0],k[1] hits close,
        // k[4],k[5] hits flip and k[6],k[7] hits scale.
        float[] k = s.getMappedCorners();
        drag(a, view, k[6], k[7], k[6] + 40, k[7]);
        // Dragging the scale icon 40 px outward must widen the sticker by over 10%.
        assertTrue(s.getCurrentWidth() > width * 1.1f);
        k = s.getMappedCorners();
        // k[1] and k[3], the y of the first two corners, differ by more than 1 px, so the edge
        // between them is no longer level: the sticker turned.
        assertNotEquals(k[1], k[3], 1f);
        // Corners are read again after scaling, so the click lands where the flip icon now is.
        click(a, view, k[4], k[5]);
        assertTrue(s.isFlipped());
        click(a, view, k[0], k[1]);
        assertTrue(view.isEmpty());
    }

    /** Scaling stops at setMinScaleWidth; icons answer within their radius; empty space deselects. */
    @Test
    public void minimumScaleIconHitsAndDeselect() throws Exception {
        PhotoEditorActivity a = withSticker();
        StickerView view = a.findViewById(R.id.sticker_view);
        Sticker s = view.getCurrentSticker();
        PointF c = s.getMappedCenter();
        float[] k = s.getMappedCorners();
        // Dragging the scale icon almost onto the centre asks for a width far under the minimum,
        // so the width stops at the limit.
        drag(a, view, k[6], k[7], c.x + 2, c.y + 2);
        // Icons are 7% of 720 px = 50 px; the minimum width is 1.3 icon widths.
        assertEquals(65f, s.getCurrentWidth(), 0.5f);

        k = s.getMappedCorners();
        // At 27 px from the close corner the touch misses the icon and counts as empty space: the
        // sticker stays but is deselected. At 23 px the touch is within the icon's reach, yet
        // nothing happens while no sticker is selected.
        click(a, view, k[0] - 27, k[1]);
        assertEquals(1, view.getStickerCount());
        assertNull(view.getCurrentSticker());
        click(a, view, k[0] - 23, k[1]);
        assertEquals(1, view.getStickerCount());
        // Tapping the centre reselects the same sticker object, and then the same 23 px touch hits
        // close and removes it.
        click(a, view, c.x, c.y);
        assertSame(s, view.getCurrentSticker());
        click(a, view, k[0] - 23, k[1]);
        assertTrue(view.isEmpty());
    }

    /** Done in the editor closes the tab, shows the master tools, merges the stickers (no icons). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doneMergesStickersIntoThePhoto() throws Exception {
        PhotoEditorActivity a = withSticker();
        StickerView view = a.findViewById(R.id.sticker_view);
        PointF c = view.getCurrentSticker().getMappedCenter();
        float[] k = view.getCurrentSticker().getMappedCorners();
        // The reference taken before Done lets the wait detect a new bitmap object; != compares
        // identity, so a bitmap changed in place would not count.
        Bitmap before = shown(a, R.id.photo_main);

        tap(a.findViewById(R.id.btnDoneTabSticker));
        Waiter.until(() -> view.isEmpty() && shown(a, R.id.photo_main) != before);
        assertEquals(View.GONE, a.findViewById(R.id.layoutMainTabSticker).getVisibility());
        assertTrue(a.toolsMasterBottom.getToolsView().isShown());
        Bitmap merged = shown(a, R.id.photo_main);
        // The photo pixel under the sticker's centre must match the asset's pixel (32, 32), so the
        // sticker was drawn into the photo.
        assertNear(asset(a, "sticker/Emoji/s1.png").getPixel(32, 32), merged.getPixel((int) c.x, (int) c.y));
        // Six pixels inside the close-icon corner the photo is still red, so neither icon nor
        // border was merged.
        assertNear(Color.RED, merged.getPixel((int) k[0] + 6, (int) k[1] + 6));
    }

    /** A portrait photo's view grows as the tools hide: the sticker keeps its place on the photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerStaysAtThePhotoCentreWhenTheViewResizes() throws Exception {
        // A 600 x 900 portrait photo, unlike the landscape photo used elsewhere.
        PhotoEditorActivity a = addEmojiSticker(openStickerTab(openEditor(photo("DCIM", "p.jpg", 600, 900, Color.RED))));
        StickerView view = a.findViewById(R.id.sticker_view);
        Bitmap before = shown(a, R.id.photo_main);

        tap(a.findViewById(R.id.btnDoneTabSticker));
        Waiter.until(() -> view.isEmpty() && shown(a, R.id.photo_main) != before);
        Bitmap merged = shown(a, R.id.photo_main);
        // The sticker, added at the view's centre, must land at the merged photo's centre even
        // though the view changed size between adding and merging.
        assertNear(asset(a, "sticker/Emoji/s1.png").getPixel(32, 32), merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
    }

    /** In a collage Done only hides the icons; the saved collage shows the sticker without them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageDoneHidesIconsAndSaveKeepsTheSticker() throws Exception {
        // Two 400 x 300 red photos feed a collage opened with grid style 2 and image index 0.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo("DCIM", "a.jpg", 400, 300, Color.RED).getPath(),
                photo("DCIM", "b.jpg", 400, 300, Color.RED).getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_GRID_STYLE", 2).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", paths)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_COLLAGE);
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // toolsMasterBottom is only set some time after setup, so the test waits for it before
        // opening the sticker tab.
        Waiter.until(() -> a.toolsMasterBottom != null);
        idle(100);
        addEmojiSticker(openStickerTab(a));
        StickerView view = a.findViewById(R.id.sticker_view);
        PointF c = view.getCurrentSticker().getMappedCenter();
        float[] k = view.getCurrentSticker().getMappedCorners();

        tap(a.findViewById(R.id.btnDoneTabSticker));
        idle(100);
        // With its icons hidden, a touch on the close icon's place leaves the sticker.
        click(a, view, k[0] - 5, k[1] - 5);
        assertEquals(1, view.getStickerCount());

        tool(a, R.id.layoutToolsTop, R.string.text_button_save).performClick();
        idle(150);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can read its
        // saved path afterwards.
        Waiter.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(
                shadowOf(a).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH")));
        // The close icon's pixel at (24, 24) serves as its colour sample.
        int icon = ((BitmapDrawable) ContextCompat.getDrawable(a, R.drawable.sticker_ic_close)).getBitmap().getPixel(24, 24);
        assertNear(asset(a, "sticker/Emoji/s1.png").getPixel(32, 32), saved.getPixel((int) c.x, (int) c.y));
        // The saved pixel at the close corner must not be near the icon's colour, so the icon was
        // not saved into the collage.
        assertFalse(near(icon, saved.getPixel((int) k[0], (int) k[1])));
    }

    /** A locked category shows the watch-video overlay; only a delivered reward unlocks it, for good. */
    @Test
    public void lockedCategoryUnlocksAfterAReward() throws Exception {
        PhotoEditorActivity a = openStickerTab(openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED)));
        // Makes ConnectivityManager report a connected Wi-Fi network for the rest of the test.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        RecyclerView categories = a.findViewById(R.id.recycleListCategorySticker);
        View lock = a.findViewById(R.id.layoutWatchAdToUnlock);
        View loading = a.findViewById(R.id.layoutLoadingAdsPhotoEditor);
        assertEquals(View.GONE, lock.getVisibility());
        // The third category is locked, so selecting it shows the watch-video overlay.
        tap(categories.getChildAt(2));
        idle(100);
        assertEquals(View.VISIBLE, lock.getVisibility());

        // The stand-in video never loads by itself: the loading overlay ends with a message.
        tap(a.findViewById(R.id.btnWatchAdToUnlockForSticker));
        assertEquals(View.VISIBLE, loading.getVisibility());
        // After 5000 ms with no load delivered, the loading overlay closes and a toast appears,
        // but the category stays locked.
        idle(5000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(a.getString(R.string.message_loading_video_ads), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, lock.getVisibility());
        // "Premium" stays locked after the failed load (false is the default argument passed to
        // isUnlocked).
        assertFalse(UnlockUtil.isUnlocked("Premium", false));

        tap(a.findViewById(R.id.btnWatchAdToUnlockForSticker));
        // A load and then a reward are delivered by hand, in that order. Together they hide both
        // overlays and mark "Premium" unlocked.
        a.videoAd.deliverLoad();
        a.videoAd.deliverReward();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, lock.getVisibility());
        assertTrue(UnlockUtil.isUnlocked("Premium", false));
        // Leaving and reselecting the category shows the unlock lasts: the overlay no longer
        // appears.
        tap(categories.getChildAt(0));
        tap(categories.getChildAt(2));
        assertEquals(View.GONE, lock.getVisibility());
    }

    /**
     * Finds the sticker tool in the master bottom tools by its label, then idles 100 ms so the tab
     * can open.
     */
    private static PhotoEditorActivity openStickerTab(PhotoEditorActivity a) {
        tool(a, R.id.layoutToolsMasterBottom, R.string.tool_sticker).performClick();
        idle(100);
        return a;
    }

    private static PhotoEditorActivity withSticker() throws Exception {
        return addEmojiSticker(openStickerTab(openEditor(photo("DCIM", "p.jpg", 1000, 600, Color.RED))));
    }

    private static PhotoEditorActivity addEmojiSticker(PhotoEditorActivity a) {
        // Taps the first cell's first child in the currently selected category's grid, adding that
        // sticker to the view.
        tap(((ViewGroup) ((GridView) a.findViewById(R.id.listSticker)).getChildAt(0)).getChildAt(0));
        idle(100);
        return a;
    }

    /**
     * Assumes the item's container background is a ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int background(View item) {
        return ((ColorDrawable) item.findViewById(R.id.layoutContainerItemSticker).getBackground()).getColor();
    }

    /** A touch at (x, y) of the view, dispatched through the activity's window. */
    private static void touch(PhotoEditorActivity a, View view, int action, float x, float y) {
        // The view's window location is added to x and y, so callers give coordinates within the
        // view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Each event uses the same time for down and event time and meta state 0. Dispatching at
        // the decor view sends it through the full hierarchy.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
    }

    private static void drag(PhotoEditorActivity a, View view, float x, float y, float toX, float toY) {
        touch(a, view, MotionEvent.ACTION_DOWN, x, y);
        // Four equal steps, e.g. from (100, 50) to (160, 90) the moves land at (115, 60), (130,
        // 70), (145, 80) and (160, 90).
        for (int i = 1; i <= 4; i++) {
            touch(a, view, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
        }
        touch(a, view, MotionEvent.ACTION_UP, toX, toY);
        idle(0);
    }

    /**
     * A down and up at the same point with no moves and no idle, so it reads as a tap rather than
     * a drag.
     */
    private static void click(PhotoEditorActivity a, View view, float x, float y) {
        touch(a, view, MotionEvent.ACTION_DOWN, x, y);
        touch(a, view, MotionEvent.ACTION_UP, x, y);
    }
}
