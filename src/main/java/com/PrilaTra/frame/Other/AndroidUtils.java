package com.PrilaTra.frame.Other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.PrilaTra.frame.R;
import com.PrilaTra.frame.dialog.DialogHelper;

/**
 * Android helpers of the app: view capture, the media scanner and runtime permissions.
 */
public class AndroidUtils {

    public static void showDebugInfo(Activity activity) {
        Log.d("DebugInfo", "SDK " + Build.VERSION.SDK_INT + ", screen " + ScreenMetrics.screenWidth
                + "x" + ScreenMetrics.screenHeight + ", " + activity.getPackageName());
    }

    /**
     * Alpha of a drawable where Drawable.getAlpha is missing (before API 19): a bitmap's paint
     * alpha, otherwise fully opaque.
     */
    public static int getDrawableAlpha(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getPaint().getAlpha();
        }
        return 255;
    }

    /**
     * Draws the view as it is laid out into a new bitmap of its size. The view's own scale and
     * translation are not applied.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Tells the media scanner of a new file, so galleries list it.
     */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * For a permission refused for good: the button opens the app's page in the system settings.
     */
    public static void showPermissionSettingsDialog(final Activity activity) {
        DialogHelper.showOneButtonDialog(activity, R.string.message_permission_settings,
                activity.getString(R.string.text_button_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Explains why the permission is needed; the button runs the given listener, which asks again.
     */
    public static void showPermissionRationaleDialog(Activity activity, DialogInterface.OnClickListener listener) {
        DialogHelper.showOneButtonDialog(activity, R.string.message_permission_rationale,
                activity.getString(R.string.text_button_yes), listener);
    }
}
