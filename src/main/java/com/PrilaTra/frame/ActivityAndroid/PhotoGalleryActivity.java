package com.PrilaTra.frame.ActivityAndroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.PrilaTra.frame.Adapter.PhotoGalleryAdapter;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.TextListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The photos saved in the Frames folder, newest first, in a grid of three columns. A tap opens
 * SavedPhotoActivity for that photo.
 */
public class PhotoGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        findViewById(R.id.btnBackPhotoGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<File> photos = listSavedPhotos(AppConstants.SD_FRAMES_DIR);
        PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, photos, ScreenMetrics.screenWidth / 3);
        adapter.setListener(new TextListener() {
            @Override
            public void onPathSelected(String path) {
                Intent intent = new Intent(PhotoGalleryActivity.this, SavedPhotoActivity.class);
                intent.putExtra(AppConstants.PHOTO_SAVED_PATH_BUNDLE_KEY, path);
                startActivity(intent);
            }

            @Override
            public void onNumberSelected(int number) {
            }
        });
        GridView gridView = findViewById(R.id.gridPhotoGallery);
        gridView.setAdapter(adapter);
    }

    /**
     * The files in folderPath whose names end with one of AppConstants.IMAGE_EXTENSIONS (the same
     * case-sensitive rule as MenuActivity), newest lastModified first; equal times put the greater
     * name first, so "image<millis>.jpg" names stay newest first. A missing folder gives an empty
     * list.
     */
    public static ArrayList<File> listSavedPhotos(String folderPath) {
        ArrayList<File> photos = new ArrayList<>();
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return photos;
        }
        for (File file : files) {
            if (file.isFile() && hasImageExtension(file.getName())) {
                photos.add(file);
            }
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        return photos;
    }

    private static boolean hasImageExtension(String name) {
        for (String extension : AppConstants.IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
