/*
 * Robolectric tests for the screens around the menu: picking a frame, the frame ranges that set
 * the editor's photo slots, the saved-photo listing, the gallery and the saved-photo screen. Each
 * test builds an activity and clicks views inside adapter rows or buttons. It then reads results,
 * started intents and finishing state through Robolectric shadows. photo() writes small JPEGs with
 * set modification times and records every file in written. deleteWritten removes these files
 * after each test, including those under AppConstants.SD_FRAMES_DIR, which lie outside the
 * TemporaryFolder.
 */
package com.PrilaTra.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.MyCollage.ManagerCollage;
import com.PrilaTra.frame.ActivityAndroid.MenuActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoFrameActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoGalleryActivity;
import com.PrilaTra.frame.ActivityAndroid.SavedPhotoActivity;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.moreapp.FrameRange;
import com.PrilaTra.frame.type.EditMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens around the menu: frame list, gallery and saved photo, and the frame definitions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Collects every file made by photo(), wherever it was written, so the After method can remove
     * it; JUnit creates a new instance per test, so the list starts empty each time.
     */
    private final List<File> written = new ArrayList<>();

    @After
    public void deleteWritten() {
        // Only the files are deleted; folders that photo() created through mkdirs stay in place.
        for (File file : written) {
            file.delete();
        }
    }

    /** Writes a small JPEG of the given width and sets its modification time. */
    private File photo(File folder, String name, int width, long modified) throws Exception {
        // mkdirs lets a caller pass a folder that does not exist yet, such as the Frames folder in
        // the gallery test.
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // The height is fixed at 20 px and only the width varies, so a test can tell which file a
        // screen decoded (the 30 px width in savedPhotoSharesAndGoesHome). The data is always JPEG
        // whatever the name says, so "a.png" and "notes.txt" differ only by name.
        Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The time is set after the stream is closed, because writing would update it again;
        // listings sort by this value.
        file.setLastModified(modified);
        written.add(file);
        return file;
    }

    /** Frame list: a grid of all 116 frames; a tap answers RESULT_OK with that frame's path and FrameData; back cancels. */
    @Test
    public void frameListAnswersTheTappedFrame() throws Exception {
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridPhotoFrame);
        assertEquals(116, grid.getAdapter().getCount());
        InputStream art = activity.getAssets().open("frame/frame_116.png");
        assertNotNull(BitmapFactory.decodeStream(art));
        art.close();

        // getView(0, null, grid) inflates a fresh row for position 0 and clicks its container, so
        // the row's own listener is exercised. Position 0 answers path frame_1.png and FrameData
        // position 1, so frame numbers are one-based.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutContainerItemRowPhoto).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("frame/frame_1.png", result.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        FrameData frame = (FrameData) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals(1, frame.getPhotoFramePosition());
        assertEquals(116, frame.getTotalImage());
        assertTrue(activity.isFinishing());

        // A second instance is needed because the first has already finished with a result.
        PhotoFrameActivity other = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        other.findViewById(R.id.btnBackPhotoFrame).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    /** The definitions chain 1..116 without gaps; the editor takes a frame's photo slots from its range, and closes for a frame outside them. */
    @Test
    public void frameDefinitionLookup() {
        FrameData definitions = FrameData.fromJson(FrameDefinitions.FRAME_DEFINITIONS_JSON);
        // next is the number the following range must start at. For example, ranges 1..10 then
        // 11..30 move it from 1 to 11 to 31.
        int next = 1;
        for (FrameRange range : definitions.getDefines()) {
            assertEquals(next, range.getStart());
            next = range.getEnd() + 1;
        }
        // Once the loop ends, next must be the total plus one, so the last range ends exactly at
        // getTotalImage(). Together with the per-range check, this leaves no gap or overlap.
        assertEquals(definitions.getTotalImage() + 1, next);

        // Frames 82 and 30 fall in ranges with 3 and 2 photo slots. 117 is past every range, so
        // the editor finishes and the helper answers -1.
        assertEquals(3, frameEditorCells(82));
        assertEquals(2, frameEditorCells(30));
        assertEquals(-1, frameEditorCells(117));
    }

    /** Opens the editor in PHOTO_FRAME mode on the frame; answers its collage's cell count, or -1 when it finishes. */
    private static int frameEditorCells(int frameNumber) {
        // Each call parses a fresh FrameData, so the position set here does not carry over to the
        // next call.
        FrameData frame = FrameData.fromJson(FrameDefinitions.FRAME_DEFINITIONS_JSON);
        frame.setPhotoFramePosition(frameNumber);
        // Math.min keeps the asset path valid for 117 (frame_116.png). Only the FrameData position
        // lies out of range, so any finish comes from the range lookup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", EditMode.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", "frame/frame_" + Math.min(frameNumber, 116) + ".png")
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", frame);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Runs the main looper's pending tasks, so the editor has either finished or built its
        // collage before the check.
        ShadowLooper.idleMainLooper();
        if (editor.isFinishing()) {
            return -1;
        }
        return ((ManagerCollage) editor.findViewById(R.id.managerCollage)).getItemCount();
    }

    /** Saved-photo listing: image names only (case-sensitive extensions), newest first; a missing folder lists nothing. */
    @Test
    public void savedPhotoListingIsNewestFirst() throws Exception {
        File folder = temp.newFolder("Frames");
        // The modification times run against name order (b oldest, c middle, a newest), so a
        // listing sorted by name would fail the assertion.
        File old = photo(folder, "b.jpg", 10, 1000000L);
        File newest = photo(folder, "a.png", 10, 3000000L);
        File middle = photo(folder, "c.jpeg", 10, 2000000L);
        // d.JPG is newer than every listed file yet must be left out for its upper-case extension.
        // notes.txt is the newest of all but not an image, and the .Image directory is not a file.
        photo(folder, "d.JPG", 10, 4000000L);
        photo(folder, "notes.txt", 10, 5000000L);
        new File(folder, ".Image").mkdir();

        assertEquals(Arrays.asList(newest, middle, old), PhotoGalleryActivity.listSavedPhotos(folder.getPath()));
        // A folder that does not exist gives an empty list rather than an exception.
        assertTrue(PhotoGalleryActivity.listSavedPhotos(new File(folder, "missing").getPath()).isEmpty());
    }

    /** Gallery: the Frames folder's photos newest first; a tap opens the saved-photo screen for that photo. */
    @Test
    public void galleryOpensTheTappedPhoto() throws Exception {
        // AppConstants.SD_FRAMES_DIR is opened as a File, relative to the working directory if the
        // path is relative; the files photo() writes there are removed through written.
        File frames = new File(AppConstants.SD_FRAMES_DIR);
        photo(frames, "image1.jpg", 10, 1000000L);
        File newest = photo(frames, "image2.jpg", 10, 2000000L);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridPhotoGallery);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 is image2.jpg, the newer of the two, so the started intent must carry its
        // absolute path.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layoutContainerItemRowPhoto).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), opened.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));

        gallery.findViewById(R.id.btnBackPhotoGallery).performClick();
        assertTrue(gallery.isFinishing());
    }

    /** Saved photo: shows the photo; share sends it with ACTION_SEND through the FileProvider; home goes to the menu with CallFromSavePhoto. */
    @Test
    public void savedPhotoSharesAndGoesHome() throws Exception {
        // As on a device, where the relative Frames folder lies under the external storage
        // (mnt/sdcard), which the FileProvider shares; the app starts at the menu.
        ShadowEnvironment.setExternalStorageDirectory(new File("mnt/sdcard").getAbsoluteFile().toPath());
        Robolectric.buildActivity(MenuActivity.class).setup();
        // The 30 px width lets the check on the shown drawable prove this file was decoded.
        File saved = photo(new File(AppConstants.SD_FRAMES_DIR), "image3.jpg", 30, 1000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", saved.getAbsolutePath());
        SavedPhotoActivity activity = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.imageSavedPhoto);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btnShareSavedPhoto).performClick();
        // The share click starts a chooser; the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.PrilaTra.frame.fileprovider", uri.getAuthority());
        // The content path starts with the provider's "external" root, then the path under the
        // external storage directory set above.
        assertEquals("/external/Frames/image3.jpg", uri.getPath());

        activity.findViewById(R.id.btnHomeSavedPhoto).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // The default false makes the check fail if the extra is missing, not only if it is false.
        assertTrue(home.getBooleanExtra("CallFromSavePhoto", false));
        assertTrue(activity.isFinishing());

        // A new instance from the same intent, since the first finished when home was tapped.
        SavedPhotoActivity again = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        again.findViewById(R.id.btnBackSavedPhoto).performClick();
        assertTrue(again.isFinishing());
    }
}
