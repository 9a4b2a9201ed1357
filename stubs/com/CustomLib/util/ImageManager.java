// Stand-in for the maker's utility library (com.CustomLib): a small working replacement written from what this app calls.
package com.CustomLib.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.CustomLib.callback.LoadTask;
import com.CustomLib.callback.OnAddTaskCallback;
import com.CustomLib.callback.OnLoadCallback;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.callback.OnTouchCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide helper: background tasks, UI-thread posting, tap listeners, loading dialogs,
 * bitmaps, toasts, store links and permissions.
 */
public final class ImageManager {

    private static final int PERMISSION_REQUEST_CODE = 100;
    private static ImageManager instance;

    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;

    private ImageManager() {
    }

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    // ---- tasks and the UI thread ----

    /**
     * Starts a {@link LoadTask} for the callback. The task is handed to addTaskCallback (may be
     * null) before it starts.
     */
    public LoadTask runTask(OnLoadCallback callback, OnAddTaskCallback addTaskCallback) {
        LoadTask task = new LoadTask(callback);
        if (addTaskCallback != null) {
            addTaskCallback.onTaskAdded(task);
        }
        task.execute();
        return task;
    }

    /** Posts the callback to the main looper; it always runs later, even when called there. */
    public void runOnUiThread(OnReadyCallback callback) {
        postDelayed(callback, 0);
    }

    public void postDelayed(final OnReadyCallback callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onReady();
            }
        }, delayMillis);
    }

    // ---- touch ----

    /**
     * Makes the view call the callback on a tap: a touch whose ACTION_UP lands inside the view.
     * The view shows its pressed state while held. Replaces any earlier touch listener.
     */
    public void setTouchListener(View view, final OnTouchCallback callback) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        float x = event.getX();
                        float y = event.getY();
                        if (x >= 0 && y >= 0 && x <= v.getWidth() && y <= v.getHeight()) {
                            callback.onTouch(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    // ---- dialogs and toasts ----

    /** Shows a non-cancelable spinner until {@link #hideLoading}. */
    public void showLoading(Activity activity) {
        hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        dismiss(loadingDialog);
        loadingDialog = null;
    }

    /** Shows a non-cancelable 0-100 progress bar until {@link #hideProgress}. */
    public void showProgress(Activity activity) {
        hideProgress();
        if (activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** @param progress percent done, 0 to 100 */
    public void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public void hideProgress() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity's window is already gone
            }
        }
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---- bitmaps ----

    /** Decodes an asset, or returns null when it is missing or not an image. */
    public Bitmap getBitmapFromAsset(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Scales the bitmap to the given size. Note the order: height first, then width.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int height, int width) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    // ---- device ----

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's store page: the market:// link, or the web page when nothing handles it.
     */
    public void openAppOnStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks for those of the permissions that are not granted yet; does nothing if all are. */
    public void requestPermissions(Activity activity, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
