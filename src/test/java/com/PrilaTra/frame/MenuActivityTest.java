/*
 * Robolectric tests of the start menu. Most tests start MenuActivity and let the loading delay
 * pass, then click an entry and read the started intent from the ShadowActivity queue. For the
 * editor entries they feed a result back with receiveResult and check the editor intent the menu
 * then starts. The photo field holds the file savePhoto writes into the Frames folder, and the
 * @After method deletes it. Touch-driven buttons get the down/up pair from tap, while click-driven
 * ones use performClick.
 */
package com.PrilaTra.frame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ChoosePhoto.ChoosePhotoOnDeviceActivity;
import com.CustomLib.util.ContextHolder;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.PrefUtil;
import com.ads.AdManager;
import com.PrilaTra.frame.ActivityAndroid.MenuActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoFrameActivity;
import com.PrilaTra.frame.ActivityAndroid.PhotoGalleryActivity;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.moreapp.MoreAppHelper;
import com.PrilaTra.frame.type.EditMode;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu: loading screen, its four entries, the more-apps panel and the exit popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuActivityTest {

    /**
     * The file written by savePhoto, or null if the test wrote none; deletePhoto removes it after
     * each test.
     */
    private File photo;

    @After
    public void deletePhoto() {
        if (photo != null) {
            photo.delete();
        }
    }

    private static MenuActivity start(Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume. A null intent
        // gives the plain launch path.
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    /** Starts the menu and lets the loading screen pass. */
    private static MenuActivity startPastLoading() {
        MenuActivity activity = start(null);
        // Four seconds passes the 3.5 s loading delay, so the loading screen is gone.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Drops anything started while loading, so the first getNextStartedActivity in a test sees
        // only the click under test.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** A finger tap (down, then up inside) on the view, as ImageManager's touch listener wants. */
    private static void tap(View view) {
        // Runs queued main-looper tasks first, so the touch reaches the view after any pending
        // posts have run.
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        // Both events share one downTime and sit at (1,1), inside any view at least two pixels
        // wide. The up comes 50 ms later, which counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Writes a photo into the Frames folder, which the gallery lists. */
    private void savePhoto() throws Exception {
        // The menu's My photos check looks in AppConstants.SD_FRAMES_DIR, so the file goes there
        // under a plain image name.
        photo = new File(AppConstants.SD_FRAMES_DIR, "image1.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The 8x8 blank bitmap only has to exist as a readable JPEG; its pixels are never checked.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Start: the app is set up, the logo is 65% wide at 417:160, the loading screen hides after 3.5 s, then permissions are asked. */
    @Test
    public void loadingScreenHidesThenPermissionsAreAsked() {
        MenuActivity activity = start(null);
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.get());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(BuildConfig.DEBUG, LogUtil.isDebug());
        ViewGroup.LayoutParams logo = activity.findViewById(R.id.loading_logo).getLayoutParams();
        // 360dp at xhdpi is 720 px, and 65% of that is 468.
        assertEquals(468, logo.width);
        // 468 × 160 / 417 ≈ 179.6, kept as 179.
        assertEquals(179, logo.height);

        // At 3.4 s the loading delay has not run out, so back must neither hide the loading screen
        // nor open the exit popup, and no permission has been asked yet.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutLoadingMenu));
        assertEquals(View.GONE, visibility(activity, R.id.popupExit));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // One more second brings the total to 4.4 s, past the 3.5 s delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(activity, R.id.layoutLoadingMenu));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both storage permissions are asked in one request, write first, then read.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
    }

    /** Opened with "CallFromSavePhoto", the menu skips the loading screen and asks for permissions at once. */
    @Test
    public void callFromSavePhotoSkipsLoading() {
        MenuActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("CallFromSavePhoto", true));
        // With the extra the loading screen is hidden at once, and the permission request has
        // already been made by the end of setup.
        assertEquals(View.GONE, visibility(activity, R.id.layoutLoadingMenu));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    /** Photo frame, Collage and Edit photo start the frame list (1001) and the picker (1002, action 0 for 2..9 photos, action 1). */
    @Test
    public void menuEntriesStartTheirScreens() {
        MenuActivity activity = startPastLoading();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnPhotoFrameMenu).performClick();
        // Each click queues one for-result intent, which these calls take in order. 1001 marks the
        // frame list.
        ShadowActivity.IntentForResult frames = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoFrameActivity.class.getName(), frames.intent.getComponent().getClassName());
        assertEquals(1001, frames.requestCode);

        activity.findViewById(R.id.btnCollageMenu).performClick();
        ShadowActivity.IntentForResult collage = shadow.getNextStartedActivityForResult();
        assertEquals(ChoosePhotoOnDeviceActivity.class.getName(), collage.intent.getComponent().getClassName());
        assertEquals(1002, collage.requestCode);
        // Collage uses the picker with action 0 and a range of 2 to 9 photos.
        assertEquals(0, collage.intent.getIntExtra("KEY_ACTION", -1));
        assertEquals(2, collage.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(9, collage.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));

        activity.findViewById(R.id.btnEditPhotoMenu).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(1002, edit.requestCode);
        // Edit photo uses the same request code with action 1.
        assertEquals(1, edit.intent.getIntExtra("KEY_ACTION", -1));
    }

    /** My photos: with no photo in the Frames folder it says message_no_photo; with one it opens the gallery. */
    @Test
    public void myPhotosOpensGalleryOrSaysNoPhoto() throws Exception {
        MenuActivity activity = startPastLoading();
        View myPhotos = activity.findViewById(R.id.btnMyPhotoMenu);
        myPhotos.performClick();
        // With the Frames folder empty, the click only shows the message and queues no activity.
        assertEquals(activity.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        savePhoto();
        myPhotos.performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // After the gallery opens, FLAG_NOT_TOUCHABLE must be clear, so the menu takes touches
        // again.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** A frame tapped in the frame list opens the editor in PHOTO_FRAME mode, on the first launch and, through the full ad, later. */
    @Test
    public void pickedFrameOpensFrameEditor() {
        // Two menus in one test. The preference store persists between them, so the first launch
        // must read false and the second true, and the second pass takes the full-ad route.
        for (int launch = 1; launch <= 2; launch++) {
            MenuActivity menu = startPastLoading();
            assertEquals(launch == 2, PrefUtil.getBoolean("isShowFullWhenActivityResult", true));
            menu.findViewById(R.id.btnPhotoFrameMenu).performClick();
            Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;

            PhotoFrameActivity frames = Robolectric.buildActivity(PhotoFrameActivity.class, request).setup().get();
            GridView grid = frames.findViewById(R.id.gridPhotoFrame);
            // Grid position 81 holds frame 82, since frame names count from 1 and positions from
            // 0.
            View cell = grid.getAdapter().getView(81, null, grid);
            cell.findViewById(R.id.layoutContainerItemRowPhoto).performClick();
            assertTrue(frames.isFinishing());
            // Hands the frame list's result code and intent back to the menu, as the system would
            // on return.
            shadowOf(menu).receiveResult(request, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());

            Intent editor = shadowOf(menu).getNextStartedActivity();
            assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(EditMode.PHOTO_FRAME, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
            // The editor gets the asset path of frame 82 and a FrameData whose position is also
            // 82.
            assertEquals("frame/frame_82.png", editor.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME"));
            assertEquals(82, ((FrameData) editor.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED")).getPhotoFramePosition());
            assertEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /** A full-screen ad that fails: the gallery, the three editors and the exit popup open all the same, and touches come back. */
    @Test
    public void failedFullAdStillOpensEachScreen() throws Exception {
        // A first menu is started and dropped, so this one is the second launch in the test, as in
        // the second pass of the test above.
        startPastLoading();
        MenuActivity activity = startPastLoading();
        // From here the full-screen ad fails and is also set to show on exit, so every path below
        // meets the failing ad.
        AdManager.getInstance().setFullAdFailing(true);
        AdManager.getInstance().setShowFullOnExit(true);
        ShadowActivity shadow = shadowOf(activity);
        savePhoto();
        activity.findViewById(R.id.btnMyPhotoMenu).performClick();
        assertEquals(PhotoGalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        int[] entries = {R.id.btnCollageMenu, R.id.btnEditPhotoMenu, R.id.btnPhotoFrameMenu};
        // One result per entry, in the order of entries: two picked paths for the collage, one
        // path for the editor, one frame asset for the frame mode.
        Intent[] results = {
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg"))),
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", "a.jpg"),
                new Intent().putExtra("BUNDLE_KEY_FRAME_PATH", "frame/frame_1.png")};
        EditMode[] modes = {EditMode.PHOTO_COLLAGE, EditMode.PHOTO_EDITOR, EditMode.PHOTO_FRAME};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // Each click's request is answered with RESULT_OK and its matching result, and the
            // menu must then start the editor in the matching mode.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, results[i]);
            Intent editor = shadow.getNextStartedActivity();
            assertEquals(modes[i], editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
            assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        // Even with the ad failing on exit, back must still show the exit popup.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.popupExit));
    }

    /** More apps: btnMoreApp (running cat_ads animation) and btnBackTopMoreApp toggle the sliding panel; back closes it. */
    @Test
    public void moreAppButtonsToggleThePanel() {
        MenuActivity activity = startPastLoading();
        ImageView btnMoreApp = activity.findViewById(R.id.btnMoreApp);
        // The button's drawable is an AnimationDrawable, already running once loading is over.
        assertTrue(((AnimationDrawable) btnMoreApp.getDrawable()).isRunning());
        View panel = activity.findViewById(R.id.rootLayoutMoreApp);

        tap(btnMoreApp);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening starts a slide animation on the panel, so getAnimation is non-null right after
        // the tap.
        assertNotNull(panel.getAnimation());
        tap(activity.findViewById(R.id.btnBackTopMoreApp));
        assertEquals(View.GONE, panel.getVisibility());

        tap(btnMoreApp);
        // Back with the panel open closes the panel and does not open the exit popup.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, visibility(activity, R.id.popupExit));
    }

    /** The more-app list leaves out installed apps; an item or its install button opens its store page with ACTION_VIEW. */
    @Test
    public void moreAppListOpensTheStore() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.frame";
        // Registers a fake installed package, which the more-app list must leave out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MenuActivity activity = startPastLoading();
        ListView list = activity.findViewById(R.id.listViewMoreApp);
        ListAdapter adapter = list.getAdapter();
        // Nine entries remain once the installed app is excluded.
        assertEquals(9, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertNotEquals("com.example.frame", ((MoreAppHelper.MoreAppItem) adapter.getItem(i)).getPackageName());
        }

        // A row click and, below, the install button of another row must each start an ACTION_VIEW
        // intent whose data ends with that app's store id.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.example.collage"));

        adapter.getView(1, null, list).findViewById(R.id.btnInstall).performClick();
        store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.example.couple.photo.frame"));
    }

    /** Exit popup: back opens it; No, the backdrop and back hide it; Yes finishes the app. */
    @Test
    public void exitPopupStates() {
        MenuActivity activity = startPastLoading();
        View popup = activity.findViewById(R.id.popupExit);

        activity.onBackPressed();
        assertEquals(View.VISIBLE, popup.getVisibility());
        tap(activity.findViewById(R.id.btnNoExitApp));
        assertEquals(View.GONE, popup.getVisibility());

        activity.onBackPressed();
        // A click on the popup's own root, the backdrop, also hides it.
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());

        // The first back opens the popup and the second hides it. The activity keeps running, so
        // back never exits straight from the popup.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Only Yes finishes the menu.
        tap(activity.findViewById(R.id.btnYesExitApp));
        assertTrue(activity.isFinishing());
    }
}
