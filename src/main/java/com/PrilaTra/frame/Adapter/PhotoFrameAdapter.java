/*
 * Shows numbered frame images from the assets "frame" folder as square cells. The constructor
 * reduces the given frame ranges to one continuous span of frame numbers. getView maps a position
 * to a frame number, loads frame_N.png and, on click, sends the number and the asset path to the
 * TextListener.
 */
package com.PrilaTra.frame.Adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.PrilaTra.frame.ActivityAndroid.BaseActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.TextListener;
import com.PrilaTra.frame.moreapp.FrameRange;
import com.CustomLib.callback.ImageLoadCallback;
import com.CustomLib.util.ImageLoader;

import java.util.List;
import java.util.Locale;

public class PhotoFrameAdapter extends BaseAdapter {
    private BaseActivity activity;
    private int frameCount = 0;
    private int firstFrameIndex = 0;
    private int itemSize = 0;
    private TextListener listener;

    /**
     * frameRanges must hold at least one range. Only the first range's start and the last range's
     * end are used, so frames between ranges count too. For example, ranges 1–10 and 21–30 give 30
     * cells covering frames 1 to 30.
     */
    public PhotoFrameAdapter(BaseActivity activity, List<FrameRange> frameRanges, int itemSize) {
        this.activity = activity;
        this.itemSize = itemSize;

        firstFrameIndex = frameRanges.get(0).getStart();
        int lastIndex = frameRanges.get(frameRanges.size() - 1).getEnd();
        // The count is inclusive at both ends. For example, a start of 5 and an end of 12 give 12
        // - 5 + 1 = 8 frames.
        frameCount = lastIndex - firstFrameIndex + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused, so each call builds a
        // fresh holder and click listener.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_row_photo_frame, viewGroup, false);
        PhotoFrameViewHolder holder = new PhotoFrameViewHolder(frameLayout);
        holder.container.getLayoutParams().width = itemSize;
        holder.container.getLayoutParams().height = itemSize;

        final int frameIndex = firstFrameIndex + position;
        // Locale.US keeps the number in ASCII digits regardless of the device locale, so the name
        // matches the asset file names.
        String url = String.format(Locale.US, "file:///android_asset/frame/frame_%d.png", frameIndex);
        final String filePath = String.format(Locale.US, "frame/frame_%d.png", frameIndex);
        ImageLoader.loadImage(activity, holder.imageView, url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
            }

            @Override
            public void onImageFailed() {

            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setListener are ignored. The field is read at click time, so
                // a listener set later still applies.
                if(listener != null){
                    // The frame number arrives first via onNumberSelected, then the
                    // asset-relative path via onPathSelected.
                    listener.onNumberSelected(frameIndex);
                    listener.onPathSelected(filePath);
                }
            }
        });
        return frameLayout;
    }


    @Override
    public int getCount() {
        return frameCount;
    }

    public void setListener(TextListener listener){
        this.listener = listener;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Holds one cell's container and image view, found by id in item_row_photo_frame.
     */
    public static class PhotoFrameViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView imageView;

        public PhotoFrameViewHolder(FrameLayout rootView) {
            super(rootView);
            container = rootView.findViewById(R.id.layoutContainerItemRowPhoto);
            imageView = rootView.findViewById(R.id.imagePhoto);
        }
    }
}
