/*
 * Shows one tab per folder under the assets "sticker" folder in a RecyclerView and highlights the
 * selected tab. Folder names are read once in the constructor. Each bind sizes the cell and loads
 * the folder's icon. It also installs a touch handler that reports the folder name, moves the
 * selection and rebinds every row so the highlight follows.
 */
package com.PrilaTra.frame.Adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.AppConstants;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.CustomLib.callback.ImageLoadCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageLoader;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.ResourceUtil;

import java.io.IOException;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerViewHolder> {

    private PhotoEditorActivity activity;
    private int iconSize = 0;
    private int itemWidth = 0;
    private String[] stickerFolders;
    /**
     * Starts at 0, so the first folder is highlighted before any touch.
     */
    private int selectedPosition = 0;
    private int selectedColor = 0;
    private int defaultColor = 0;
    private StickerClickListener listener;

    public StickerCategoryAdapter(PhotoEditorActivity activity, int stickerSize) {
        this.activity = activity;
        this.iconSize = stickerSize;
        // Cell width is the screen width minus the icon size, divided by 5.5. For example, a
        // 1080-pixel screen and a stickerSize of 80 give 1000 / 5.5 = 181.8, truncated to 181.
        itemWidth = (int) (((ScreenMetrics.screenWidth - stickerSize)) / 5.5f);
        // Unselected cells are transparent, and the selected cell takes the colorBackgroundTab
        // color.
        defaultColor = Color.TRANSPARENT;
        selectedColor = ResourceUtil.getColor(activity, R.color.colorBackgroundTab);
        try {
            // Folder names are kept in the order list returns them, so adapter position i is
            // stickerFolders[i].
            stickerFolders = activity.getAssets().list("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {

        // Both branches set a color because holders are reused. Without the else branch, a reused
        // holder could keep an old highlight.
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(selectedColor);
        } else {
            holder.container.setBackgroundColor(defaultColor);
        }

        holder.container.getLayoutParams().width = itemWidth;
        holder.iconView.getLayoutParams().width = iconSize;
        holder.iconView.getLayoutParams().height = iconSize;

        // The folder name is substituted into STICKER_ICON_URL_FORMAT to build the icon's URL.
        String url = String.format(AppConstants.STICKER_ICON_URL_FORMAT, stickerFolders[position]);
        ImageLoader.loadImage(activity, holder.iconView, url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {

            }

            @Override
            public void onImageFailed() {

            }
        });

        // position is captured at bind time. The handler is replaced on each bind, so it always
        // matches the row's current position.
        ImageManager.getInstance().setTouchListener(holder.container, new OnTouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                // The listener runs before the selection moves, and receives the bare folder name
                // rather than a full path.
                if (listener != null) {
                    listener.onStickerClick(stickerFolders[position]);
                }
                selectedPosition = position;
                // Rebinding every row clears the old highlight and paints the new one in a single
                // pass.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerFolders.length;
    }

    public void setListener(StickerClickListener listener) {
        this.listener = listener;
    }

    public interface StickerClickListener {
        void onStickerClick(String path);
    }

    /**
     * Holds one tab's container and icon view, found by id in item_category_sticker.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView iconView;

        public StickerViewHolder(FrameLayout rootView) {
            super(rootView);
            container = rootView.findViewById(R.id.layoutContainerItemSticker);
            iconView = rootView.findViewById(R.id.iconSticker);
        }
    }

}
