/*
 * Builds the grid of stickers for one category folder in the app's assets. The constructor lists
 * the folder once, strips the icon.png and lock.png entries, reports the category's lock state to
 * the listener and sizes the cells from the screen width. getView then loads each remaining file
 * into a recycled row and reports its asset-relative path when the row is touched. The file list
 * does not change after construction.
 */
package com.PrilaTra.frame.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.ActivityAndroid.PhotoEditorActivity;
import com.PrilaTra.frame.Other.ScreenMetrics;
import com.PrilaTra.frame.R;
import com.CustomLib.callback.ImageLoadCallback;
import com.CustomLib.callback.OnTouchCallback;
import com.CustomLib.util.ImageLoader;
import com.CustomLib.util.ImageManager;
import com.CustomLib.util.LogUtil;
import com.CustomLib.util.UnlockUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class DetailTabStickerAdapter extends BaseAdapter {

    private final String TAG = "DetailTabStickerAdapter";
    /**
     * Cell edge in pixels. It is set at the end of the constructor and applied to every icon in
     * getView.
     */
    private int itemSize = 0;
    private PhotoEditorActivity activity;
    private LayoutInflater inflater;
    private String folderPath;
    private ArrayList<String> stickerFiles;
    private StickerSelectionListener listener;

    public DetailTabStickerAdapter(PhotoEditorActivity activity, String path, StickerSelectionListener listener) {
        this.activity = activity;
        // For example, a path of "animals" gives the folderPath "sticker/animals". The bare path
        // is kept separately and is what the listener receives as the category.
        this.folderPath = "sticker/" + path;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);

        LogUtil.e(TAG, "pathFolderCategorySticker = " + folderPath);

        try {
            String[] files = activity.getAssets().list(folderPath);
            // The result is copied into an ArrayList because the list from Arrays.asList cannot
            // shrink. The removals below need that, so that only sticker files remain as rows.
            stickerFiles = new ArrayList<>(Arrays.asList(files));

            // filter icon
            stickerFiles.remove("icon.png");
            // The unlock state only matters when lock.png is present. locked is reported as true
            // only if the folder has lock.png and this check returns false; every other case
            // reports false. For example, lock.png present and not unlocked gives
            // onStickerAvailabilityChanged(true, path).
            boolean isUnLock = UnlockUtil.isUnlocked(path, false);
            // a lock.png in the folder marks a locked category
            if (stickerFiles.contains("lock.png")) {
                stickerFiles.remove("lock.png");
                // These calls run inside the constructor, so only the listener passed in here
                // hears the lock state. A listener set later through setListener does not.
                if (listener != null && !isUnLock) {
                    listener.onStickerAvailabilityChanged(true, path);
                } else if (listener != null) {
                    listener.onStickerAvailabilityChanged(false, path);
                }
            } else {
                if (listener != null) {
                    listener.onStickerAvailabilityChanged(false, path);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initData IOException = " + e.toString());
        }
        // For example, a 1080-pixel-wide screen gives 1080 / 5.5 = 196.36, truncated to a
        // 196-pixel cell, so about five and a half cells fit across.
        itemSize = (int) (ScreenMetrics.screenWidth / 5.5f);
    }

    @Override
    public int getCount() {
        return stickerFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_sticker, viewGroup, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Clears the bitmap left in a recycled row, so the previous sticker does not show while
        // the new one loads.
        holder.iconDetailSticker.setImageBitmap(null);
        holder.iconDetailSticker.getLayoutParams().width = itemSize;
        holder.iconDetailSticker.getLayoutParams().height = itemSize;

        final String url = "file:///android_asset/" + folderPath + "/" + stickerFiles.get(index);
        final String pathSticker = folderPath + "/" + stickerFiles.get(index);
        ImageLoader.loadImage(activity, holder.iconDetailSticker, url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                // The fade runs only after a successful load. A failed load leaves the cell empty
                // with no animation.
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_lib_sticker);
                holder.iconDetailSticker.startAnimation(anim);
            }

            @Override
            public void onImageFailed() {
            }
        });

        // The listener field is read when the touch callback fires, so a listener set after the
        // row was bound still receives the path.
        ImageManager.getInstance().setTouchListener(holder.iconDetailSticker, new OnTouchCallback() {
            @Override
            public void onTouch(View view, MotionEvent event) {
                if (listener != null) {
                    listener.onStickerClicked(pathSticker);
                }
            }
        });

        return convertView;
    }

    /**
     * Only affects sticker touches from now on, because the lock-state report was already sent in
     * the constructor.
     */
    public void setListener(StickerSelectionListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.iconDetailSticker)
        ImageView iconDetailSticker;
        @BindView(R.id.layoutMainItemDetailSticker)
        FrameLayout layoutMainItemDetailSticker;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onStickerClicked receives an asset-relative file path such as "sticker/animals/a.png".
     * onStickerAvailabilityChanged receives the bare category name that was passed to the
     * constructor.
     */
    public interface StickerSelectionListener {
        void onStickerClicked(String pathSticker);

        void onStickerAvailabilityChanged(boolean locked, String category);
    }
}
