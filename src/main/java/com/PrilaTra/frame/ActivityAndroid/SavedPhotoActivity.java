/*
 * Shows one saved photo, decoded down to about the screen width, and offers three buttons. Back
 * finishes, home returns to MenuActivity and closes the screens above it, and share sends the file
 * through a chooser. The path from the intent is kept in photoPath, which both the display and
 * share read. When no path arrives, the image stays empty and share does nothing.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;

import java.io.File;

/**
 * Shows one saved photo (extra BUNDLE_KEY_PHOTO_SAVED_PATH) with back, home and share.
 */
public class SavedPhotoActivity extends BaseActivity {

    /**
     * Null when the launching intent carried no path.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);

        photoPath = getIntent().getStringExtra(AppConstants.PHOTO_SAVED_PATH_BUNDLE_KEY);
        if (photoPath != null) {
            Bitmap bitmap = decodeToWidth(photoPath, ScreenMetrics.screenWidth);
            if (bitmap != null) {
                ((ImageView) findViewById(R.id.imageSavedPhoto)).setImageBitmap(bitmap);
            }
        }

        findViewById(R.id.btnBackSavedPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnHomeSavedPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        findViewById(R.id.btnShareSavedPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePhoto();
            }
        });
    }

    /**
     * Decodes the file with the largest power-of-two inSampleSize that keeps it at least
     * targetWidth wide. Returns null when the file can't be decoded.
     */
    private static Bitmap decodeToWidth(String path, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A target of zero or less would satisfy the loop condition forever, so in that case the
        // photo is decoded at full size.
        if (targetWidth > 0) {
            // Example with outWidth 4000 and targetWidth 1080: 4000/2 = 2000 is at least 1080, so
            // sampleSize becomes 2. Then 4000/4 = 1000 is below 1080, so the loop stops and the
            // bitmap comes out about 2000 wide. A width below twice the target keeps sampleSize at
            // 1.
            while (options.outWidth / (sampleSize * 2) >= targetWidth) {
                sampleSize *= 2;
            }
        }
        // The same options object is reused for the real decode, now with the sample size and with
        // bounds-only turned off.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void goHome() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("CallFromSavePhoto", true);
        // CLEAR_TOP together with SINGLE_TOP closes every screen above an existing MenuActivity in
        // the task and hands this intent to that instance rather than creating a new one. The
        // CallFromSavePhoto extra travels along with the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // This screen also finishes, in case MenuActivity was not below it.
        finish();
    }

    /**
     * Sends the photo through the app's FileProvider; a file outside the provider's paths shows a
     * toast instead.
     */
    private void sharePhoto() {
        if (photoPath == null) {
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority, and the catch below handles that case.
            uri = FileProvider.getUriForFile(this, AppConstants.FILE_PROVIDER_AUTHORITY, new File(photoPath));
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, R.string.screens_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.screens_share_title)));
    }
}
