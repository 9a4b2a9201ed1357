/*
 * Builds and shows the horizontal strip of frame thumbnails in the photo editor. The constructor
 * binds the views and derives a thumbnail height from the screen height. It then posts the setup
 * of a horizontal layout manager and a FrameAdapter to the RecyclerView. The adapter maps each
 * position N to the asset frame/frame_(N+1).png and reports a touched thumbnail to the activity
 * through ItemListener with its asset path and one-based number. setLayoutVisibility and
 * hideIfShown toggle the whole strip, fading it in when shown.
 */
package com.PrilaTra.frame.AllTab;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.ItemListener;
import com.PrilaTra.frame.moreapp.FrameData;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.CustomLib.callback.ImageLoadCallback;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageLoader;
import com.CustomLib.util.ImageManager;

import java.util.Locale;

public class TabFrame {
    /**
     * The editor activity, used as the Context for the layout manager, image loading and
     * animations.
     */
    private PhotoEditorActivity activity;

    /**
     * Set to the activity itself in the constructor and handed to the adapter, so thumbnail
     * touches reach the editor.
     */
    private ItemListener frameListener;

    /**
     * Filled by TabFrame_ViewBinding when bindViews calls ButterKnife.bind, and set back to null
     * by its unbind.
     */
    @BindView(R.id.layoutListFrame)
    RelativeLayout layoutListFrame;

    @BindView(R.id.loadingListFrame)
    ProgressBar loadingListFrame;

    @BindView(R.id.horizontal_recycler_view)
    RecyclerView recyclerViewListFrame;

    // frame
    private float sizePercent = 12;
    /**
     * Thumbnail height in pixels, sizePercent percent of the screen height, computed in bindViews
     * before the adapter is created.
     */
    private int frameSize;
    private int frameCount;


    // constructor
    public TabFrame(final PhotoEditorActivity activity, View root, FrameData frameData) {
        this.activity = activity;
        this.frameListener = activity;

        bindViews(root);

        // Setup is posted to the view's queue, so it runs after the constructor returns; by then
        // frameSize is already set and can be given to the adapter.
        recyclerViewListFrame.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                FrameAdapter frameAdapter = new FrameAdapter(activity, frameData, frameSize, frameListener);
                recyclerViewListFrame.setAdapter(frameAdapter);
            }
        });
    }

    // binding
    private void bindViews(View root) {
        ButterKnife.bind(this, root);

        float screenHeight = ScreenMetrics.screenHeight;
        // Dividing by 100f keeps the math in float and the cast truncates: a 1920 px screen gives
        // 1920 / 100 * 12 = 230.4, stored as 230.
        frameSize = (int) ((screenHeight / 100f) * sizePercent);
    }

    // list frame
    public void setLayoutVisibility(final int visibility) {
        // The early return when the state already matches keeps the fade-in from replaying on a
        // strip that is already visible.
        if (layoutListFrame.getVisibility() == visibility) {
            return;
        }

        // The change goes through ImageManager.runOnUiThread, so callers need not be on the UI
        // thread, while the check above reads the view directly.
        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
            @Override
            public void onReady() {
                layoutListFrame.setVisibility(visibility);

                // Only showing is animated; GONE takes effect at once.
                if (visibility == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    layoutListFrame.startAnimation(animation);
                }
            }
        });
    }

    // hide frame
    private void hideLayout() {
        setLayoutVisibility(View.GONE);
    }

    /**
     * Returns true when the strip was visible and a hide was requested, and false when nothing
     * changed.
     */
    public boolean hideIfShown() {
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            hideLayout();
            return true;
        }
        return false;
    }

    public ItemListener getFrameListener() {
        return frameListener;
    }

    // Adapter
    static class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        private PhotoEditorActivity activity;
        private FrameData frameData;
        /**
         * Fixed height for every thumbnail; the width is derived per image from its aspect ratio.
         */
        private int thumbHeight;
        private ItemListener listener;

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            bindThumbnail(holder, position);
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        FrameAdapter(PhotoEditorActivity activity, FrameData frameData, int thumbHeight, ItemListener listener) {
            this.activity = activity;
            this.frameData = frameData;
            this.thumbHeight = thumbHeight;
            this.listener = listener;
        }

        public FrameViewHolder newViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_frame, parent, false);
            return new FrameViewHolder(itemView);
        }

        public void bindThumbnail(final FrameViewHolder holder, int position) {
            final int frameNumber = position + 1;
            final String loadPath = String.format(Locale.US, "file:///android_asset/frame/frame_%d.png", frameNumber);
            final String framePath = String.format(Locale.US, "frame/frame_%d.png", frameNumber);
            ImageLoader.loadImage(activity, holder.thumbnail, loadPath, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap) {
                    // The width keeps the bitmap's aspect ratio at the fixed height, multiplying
                    // before the integer division: a 600x800 bitmap with thumbHeight 230 gives 600
                    // * 230 / 800 = 172.
                    int thumbWidth = bitmap.getWidth() * thumbHeight / bitmap.getHeight();
                    // setup view
                    holder.thumbnail.getLayoutParams().width = thumbWidth;
                    holder.thumbnail.getLayoutParams().height = thumbHeight;

                    // animate to show
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                    holder.thumbnail.startAnimation(animation);
                }

                @Override
                public void onImageFailed() {

                }
            });

            // The callback captures this position's framePath and frameNumber, and a listener is
            // set again on every bind, so a recycled holder reports the position it currently
            // shows.
            ImageManager.getInstance().setTouchListener(holder.thumbnail, new OnTouchCallback() {
                @Override
                public void onTouch(View view, MotionEvent event) {
                    if (listener != null) {
                        listener.onItemSelected(framePath, frameNumber);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Positions map straight to file names, so this count must not exceed the number of
            // frame_N.png assets.
            return frameData.getTotalImage();
        }


        /**
         * Holds the thumbnail ImageView, looked up once when the holder is created.
         */
        class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;

            FrameViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.image_thumb_frame);
            }
        }
    }

}
