/*
 * Shows a horizontal strip of square thumbnails for picking a photo background: the first item
 * opens a picker and each following item applies a bundled asset image. The constructor binds
 * views from the activity and sizes the strip to a fraction of the screen height. It then builds
 * an adapter whose item count is the number of entries in the background asset folder plus one.
 * Taps on items come back to onItemClick through the adapter's listener, which passes the choice
 * on to the activity. Showing and hiding run on the UI thread, with a fade-in only when the panel
 * is shown.
 */
package com.PrilaTra.frame.AllTab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.CustomViewAndroid.RoundedImageView;
import com.PrilaTra.frame.R;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.model.Settings;
import com.CustomLib.listener.OnItemClickListener;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.callback.OnReadyCallback;
import com.CustomLib.util.ImageLoader;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.ImageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.Locale;

public class TabBackground implements OnItemClickListener {
    /**
     * Rows are sized to height in both directions and report taps to listener by position; height
     * must be set before rows are created, because rows already built keep their size.
     */
    static class ListBackgroundAdapter extends RecyclerView.Adapter {
        static class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_background)
            RoundedImageView imgBackground;

            Holder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        private Context context;

        private int height = 0;
        /**
         * Total rows, including the leading button row; fixed at construction.
         */
        private int count = 0;

        private OnItemClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder) holder, position);
        }

        @Override
        public int getItemCount() {
            return count;
        }

        ListBackgroundAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        void setHeight(int height) {
            this.height = height;
        }

        void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public Holder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_background, parent, false);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Width and height both take the strip height, so every row is square.
            params.width = params.height = height;
            itemView.setLayoutParams(params);

            return new Holder(itemView);
        }

        /**
         * The position is captured when the row is bound; a rebind replaces the touch listener
         * with one for the new position.
         */
        private OnTouchCallback createClickListener(final int position) {
            return new OnTouchCallback() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        listener.onItemClick(position, v, null);
                    }
                }
            };
        }

        public void bindHolder(Holder holder, int position) {
            // The blur case and the reported click position come from getAdapterPosition, while
            // the asset file name below uses the bound position.
            int pos = holder.getAdapterPosition();
            if (pos == 0) {
                // The first item is the blur button rather than an asset background
                holder.imgBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageManager.getInstance().setTouchListener(holder.imgBackground, createClickListener(pos));
                Glide.with(context).load(R.drawable.btn_blur_background).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().animate(R.anim.anim_fade_in).into(holder.imgBackground);
            } else {
                // Row n loads background{n}.png, for example position 3 loads background3.png;
                // position 0 never reaches this branch.
                String path = String.format(Locale.US, "file:///android_asset/background/background%d.png", position);
                ImageManager.getInstance().setTouchListener(holder.imgBackground, createClickListener(pos));

                // The same placeholder drawable is used while loading and on error.
                ImageLoader.loadImage(context, holder.imgBackground, path,
                        R.drawable.no_image_list_background,
                        R.drawable.no_image_list_background);
            }

        }

    }

    @BindView(R.id.layoutMainBackground)
    RelativeLayout layoutBackground;
    @BindView(R.id.recycle_list_bkg)
    RecyclerView mListBkg;
    @BindView(R.id.linear_container_bkg)
    LinearLayout linearContainer;

    private PhotoEditorActivity activity;
    private static final String TAG = "TabBackground";

    /**
     * Strip height in pixels, computed in setupList and reused as the row size, so setupList must
     * run before setupAdapter.
     */
    private int listHeight = 0;
    public TabBackground(PhotoEditorActivity activity) {
        this.activity = activity;
        ButterKnife.bind(this, activity);
        setupList();
        setupAdapter();

    }

    private void setupList() {
        // ITEM_SIZE is a percentage of screen height: on a 1920-pixel screen, 1920 / 100 * 8 =
        // 153.6, which truncates to 153.
        int size = (int) (ScreenMetrics.screenHeight / 100.0F * ITEM_SIZE);
        linearContainer.getLayoutParams().height = size;
        listHeight = size;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // With a fixed size, RecyclerView does not re-measure itself when the adapter contents
        // change.
        mListBkg.setHasFixedSize(true);
        mListBkg.setLayoutManager(layoutManager);
    }

    private static final float ITEM_SIZE = 8f;

    private void setupAdapter() {
        new Settings().setEnabled(true);

        // The blur button comes before the backgrounds. When listing fails the count is 0, so
        // only the blur button appears.
        int count = countBackgrounds();
        // With 12 asset entries the list has 13 rows: position 0 for the button and positions 1 to
        // 12 for background1 to background12.
        ListBackgroundAdapter adapter = new ListBackgroundAdapter(activity, count + 1);
        adapter.setListener(this);
        adapter.setHeight(listHeight);

        mListBkg.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, View v, Object item) {
        // Position 0 is the button row; any other position is turned into the same numbered asset
        // the adapter displayed for it.
        if (position == 0) {
            activity.openCollageAddPicker();
        } else {
            String assetPath = String.format(Locale.US, "background/background%d.png", position);
            activity.setBackgroundImage(assetPath, true);
            LogUtil.log(TAG, "Full path: " + assetPath);
        }
    }

    private void hideBackground() {
        setBackgroundVisibility(View.GONE);
    }

    private int countBackgrounds() {
        try {
            return activity.getAssets().list("background").length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean hideIfShown() {
        // isShown is false when any ancestor is hidden or the view is detached, so this can return
        // false even when the layout's own visibility is VISIBLE.
        if (layoutBackground.isShown()) {
            hideBackground();
            return true;
        }
        return false;
    }

    public void setBackgroundVisibility(int visibility) {
        // The current visibility is checked before posting, so repeated calls with the same value
        // do nothing.
        if (layoutBackground.getVisibility() == visibility) return;

        ImageManager.getInstance().runOnUiThread(new OnReadyCallback() {
                    @Override
                    public void onReady() {
                        // This runs on the UI thread because view changes are only allowed there;
                        // only showing plays the fade-in, and hiding is immediate.
                        layoutBackground.setVisibility(visibility);
                        if (visibility == View.VISIBLE) {
                            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                            layoutBackground.startAnimation(fadeIn);
                        }
                    }
                }
        );

    }
}
