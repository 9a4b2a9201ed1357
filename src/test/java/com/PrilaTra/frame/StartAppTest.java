/*
 * Starts MenuActivity under Robolectric and advances the main looper four seconds. It then checks
 * that the loading layout is gone and all four menu entries are shown. Finally it renders the
 * window's decor view with native graphics into target/menu.png.
 */
package com.PrilaTra.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.PrilaTra.frame.ActivityAndroid.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as a device would and checks that the menu shows its entries once the loading
 * screen has passed. It also writes target/menu.png: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startShowsTheMenu() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Right after setup, before any delayed main-looper task runs, the loading layout is still
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLoadingMenu).getVisibility());

        // Moves the main looper's clock forward four seconds, running every task due in that span;
        // the next assertion shows the loading layout is hidden within it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoadingMenu).getVisibility());
        int[] entries = {R.id.btnPhotoFrameMenu, R.id.btnCollageMenu, R.id.btnEditPhotoMenu, R.id.btnMyPhotoMenu};
        for (int id : entries) {
            View entry = activity.findViewById(id);
            // isShown is true only if the view and all its ancestors are visible, so a hidden
            // parent layout fails the check.
            assertTrue(entry.isShown());
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode makes
        // draw() produce real pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/menu.png");
        FileOutputStream out = new FileOutputStream(file);
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Menu screenshot: " + file.getAbsolutePath());
    }
}
