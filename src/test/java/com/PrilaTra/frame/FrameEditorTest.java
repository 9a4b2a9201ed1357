/*
 * Robolectric tests of the photo editor in frame mode. openFrame builds the editor intent from a
 * FrameData parsed from FrameDefinitions' JSON, sets its position to 30 to match the frame_30.png
 * path, and starts it through CollageEditorTest's static start helper. The tests then drive cells,
 * tools, the frame list and saving with CollageEditorTest's other static helpers. They check the
 * ManagerCollage engine's cell count and layout index against the FrameRange that covers each
 * frame position. Cleanup after each test is handed to CollageEditorTest, so both classes clear
 * the same state.
 */
package com.PrilaTra.frame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MyCollage.ManagerCollage;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.moreapp.FrameRange;
import com.PrilaTra.frame.type.EditMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.PrilaTra.frame.CollageEditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frame mode of PhotoEditorActivity, opened with the intent MenuActivity.openEditor builds
 * after the frame list: a frame of FrameDefinitions over the collage engine's cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameEditorTest {

    @After
    public void cleanUp() throws Exception {
        // Runs CollageEditorTest's cleanup on a fresh instance, so whatever that method clears is
        // cleared after every frame test too.
        new CollageEditorTest().cleanUp();
    }

    static PhotoEditorActivity openFrame(String path) throws Exception {
        FrameData frames = FrameData.fromJson(FrameDefinitions.FRAME_DEFINITIONS_JSON);
        // Position 30 agrees with the frame_30.png path passed below. The missing-asset test keeps
        // this position and changes only the path.
        frames.setPhotoFramePosition(30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", path);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", frames);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_FRAME);
        // start comes from CollageEditorTest through the static import; its result is the running
        // editor activity.
        return start(intent);
    }

    static Bitmap frameBitmap(PhotoEditorActivity activity) {
        // The casts expect frameView to be an ImageView showing a BitmapDrawable. Callers compare
        // the returned Bitmap both by identity and by pixel.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.frameView)).getDrawable()).getBitmap();
    }

    /** Frame: the frame image lies over its define's cells, at its own aspect, within the work area. */
    @Test
    public void frameOpensOverTheCellsOfItsDefine() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/frame_30.png");
        ManagerCollage collage = collage(activity);
        // Frame 30's define yields two cells laid out with collage layout index 2.
        assertEquals(Arrays.asList(2, 2), Arrays.asList(collage.getItemCount(), collage.getLayoutIndex()));
        View zoom = activity.findViewById(R.id.layout_zoom_photo);
        View frame = activity.findViewById(R.id.frameView);
        // The three ints widen to assertEquals(double, double, delta), so width:height must be 3:4
        // within 400 product units, about one pixel of width. For example, a width of 360 and a
        // height of 480 give 144000 on both sides.
        assertEquals(zoom.getWidth() * 400, zoom.getHeight() * 300, 400);
        assertTrue(zoom.getHeight() <= activity.findViewById(R.id.mainView).getHeight());
        // The collage border matches the work area's width and the frame view matches its height,
        // so the two layers span the same box.
        assertEquals(Arrays.asList(zoom.getWidth(), zoom.getHeight()), Arrays.asList(collage.getViewBorder().getWidth(), frame.getHeight()));
        ViewGroup layers = (ViewGroup) frame.getParent();
        // A later child index draws on top, so the frame image covers the photos in the cells.
        assertTrue(layers.indexOfChild(frame) > layers.indexOfChild(collage));
    }

    /** Tapping an empty cell picks its photo for that cell; a filled one gets the tools, rotate turning while held. */
    @Test
    public void tappingACellPicksItsPhotoAndRotateTurnsWhileHeld() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/frame_30.png");
        ManagerCollage collage = collage(activity);
        tapCell(activity, 1);
        assertEquals(View.GONE, itemTools(activity).getVisibility());
        pickPhoto(activity, photo(3));
        // Only cell 1 received the photo; cell 0's path stays null.
        assertEquals(Arrays.asList(null, photo(3)), Arrays.asList(collage.getItemPath(0), collage.getItemPath(1)));
        tapCell(activity, 1);
        // The second tap on a filled cell must not start the picker again; null means nothing new
        // is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(itemTools(activity).isShown());

        // Each 150 ms hold of rotate-left must turn cell 1 by more than 5 degrees, in the negative
        // direction.
        hold(activity, R.string.tool_rotate_left, 150);
        float first = angle(collage);
        hold(activity, R.string.tool_rotate_left, 150);
        float second = angle(collage);
        // Letting 300 ms pass after the release and finding the same angle shows that turning
        // stops once the button is up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(first < -5 && second < first - 5);
        assertEquals(second, angle(collage), 0.0001f);
    }

    static float angle(ManagerCollage collage) {
        float[] v = matrix(collage, 1);
        // For a rotation with uniform scale s, MSCALE_X is s·cos θ and MSKEW_Y is s·sin θ, so
        // atan2 returns θ whatever s is. A 90-degree turn gives atan2(s, 0) = 90.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** Frame tools; the frame tab lists every frame, and a tap draws that frame and redefines the cells, in a locale with its own digits too. */
    @Test
    @Config(qualifiers = "+fa")
    public void frameTabSwitchesTheFrame() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/frame_30.png");
        // Here labels is CollageEditorTest's helper, which returns a list of strings.
        assertEquals(Arrays.asList("Frame", "Filter", "Sticker", "Text"), labels(activity.toolsMasterBottom.getToolsView()));
        tapCell(activity, 0);
        pickPhoto(activity, photo(0));
        click(activity, R.string.tool_frame);
        assertTrue(activity.findViewById(R.id.layoutListFrame).isShown());
        RecyclerView list = (RecyclerView) items(activity, R.id.horizontal_recycler_view);
        // Under the fa locale the list must still hold 116 frames, one adapter item each.
        assertEquals(116, list.getAdapter().getItemCount());
        Bitmap before = frameBitmap(activity);
        // Row 1 is the second frame. assertNotSame checks that a new Bitmap object was installed,
        // not that its pixels differ.
        tap(list.getChildAt(1).findViewById(R.id.image_thumb_frame), 1, 1);
        assertNotSame(before, frameBitmap(activity));
        // The new frame's define has a single cell, and the photo picked for cell 0 stays in it.
        assertEquals(Arrays.asList(1, photo(0)), Arrays.asList(collage(activity).getItemCount(), collage(activity).getItemPath(0)));
    }

    /** Rule: each frame position gets the cell count and arrangement of the define that holds it. */
    @Test
    public void eachFramePositionGetsItsDefine() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/frame_30.png");
        ManagerCollage collage = collage(activity);
        FrameData frames = FrameData.fromJson(FrameDefinitions.FRAME_DEFINITIONS_JSON);
        // The extra pass beyond getTotalImage maps to frame 82, so the collage ends on frame 82's
        // define and the check after the loop has a known value.
        for (int position = 1; position <= frames.getTotalImage() + 1; position++) {
            int frame = position > frames.getTotalImage() ? 82 : position;
            activity.onItemSelected("frame/frame_" + frame + ".png", frame);
            FrameRange define = null;
            for (FrameRange range : frames.getDefines()) {
                // The define == null guard keeps the first range that contains the frame, so if
                // ranges overlap, the earlier listed one decides.
                if (define == null && range.getStart() <= frame && frame <= range.getEnd()) {
                    define = range;
                }
            }
            assertEquals("frame " + frame, Arrays.asList(define.getTotalCollageItemContainer(), define.getIndexDefineCollage()),
                    Arrays.asList(collage.getItemCount(), collage.getLayoutIndex()));
        }
        // Frame 82, selected last, must leave three cells in layout index 4.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(collage.getItemCount(), collage.getLayoutIndex()));
    }

    /** A frame asset that can't be read: the error message, and the editor closes. */
    @Test
    public void unreadableFrameClosesWithAMessage() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/missing.png");
        // The editor must already be finishing when start returns, with no extra looper idling.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.text_message_load_frame_error), ShadowToast.getTextOfLatestToast());
    }

    /** Save in a frame: its photos through the frame's window, written to Frames; the saved-photo screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheFramedPhoto() throws Exception {
        PhotoEditorActivity activity = openFrame("frame/frame_30.png");
        tapCell(activity, 1);
        pickPhoto(activity, photo(4));
        Bitmap saved = save(activity);
        View zoom = activity.findViewById(R.id.layout_zoom_photo);
        // The saved bitmap has the work area's pixel size, so the item rects from getItemRect can
        // be used directly as saved-image coordinates.
        assertEquals(Arrays.asList(zoom.getWidth(), zoom.getHeight()), Arrays.asList(saved.getWidth(), saved.getHeight()));
        RectF r = collage(activity).getItemRect(1);
        // The centre of cell 1 must carry photo 4's colour within near's tolerance, showing the
        // photo through the frame's window.
        assertTrue(near(COLORS[4], saved.getPixel((int) r.centerX(), (int) r.centerY())));
        // Pixel (1,1) lies on the frame image's border, so the saved pixel there must match the
        // frame bitmap's pixel rather than a photo.
        assertTrue(near(frameBitmap(activity).getPixel(1, 1), saved.getPixel(1, 1)));
    }
}
