package com.PrilaTra.frame.ActivityAndroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.PrilaTra.frame.Adapter.PhotoFrameAdapter;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.FrameDefinitions;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.TextListener;
import com.PrilaTra.frame.moreapp.FrameData;

/**
 * The frame list MenuActivity opens for request 1001: every frame of the definitions in a grid of
 * three columns. A tap answers RESULT_OK with the frame's asset path and the FrameData set to that
 * frame; back answers RESULT_CANCELED.
 */
public class PhotoFrameActivity extends BaseActivity {

    private FrameData frameData;
    /** Set by onNumberSelected, which the adapter calls just before onPathSelected. */
    private int tappedFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);

        findViewById(R.id.btnBackPhotoFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        frameData = FrameData.fromJson(FrameDefinitions.FRAME_DEFINITIONS_JSON);
        PhotoFrameAdapter adapter = new PhotoFrameAdapter(this, frameData.getDefines(),
                ScreenMetrics.screenWidth / 3);
        adapter.setListener(new TextListener() {
            @Override
            public void onNumberSelected(int frameNumber) {
                tappedFrame = frameNumber;
            }

            @Override
            public void onPathSelected(String framePath) {
                selectFrame(tappedFrame, framePath);
            }
        });
        GridView gridView = findViewById(R.id.gridPhotoFrame);
        gridView.setAdapter(adapter);
    }

    private void selectFrame(int frameNumber, String framePath) {
        frameData.setPhotoFramePosition(frameNumber);
        Intent result = new Intent();
        result.putExtra(AppConstants.FRAME_PATH_BUNDLE_KEY, framePath);
        result.putExtra(AppConstants.FRAME_SELECTED_BUNDLE_KEY, frameData);
        setResult(RESULT_OK, result);
        finish();
    }
}
