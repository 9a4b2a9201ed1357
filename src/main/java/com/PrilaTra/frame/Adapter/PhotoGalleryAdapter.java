/*
 * Lays out image files from a caller-supplied list as square cells. Each cell is loaded by its
 * absolute path and reports that path when clicked. The list's order gives the cell order and its
 * size gives the count; nothing here changes the list.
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
import com.CustomLib.callback.ImageLoadCallback;
import com.CustomLib.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of image files. A tap reports the file's absolute path through TextListener.onPathSelected.
 */
public class PhotoGalleryAdapter extends BaseAdapter {
    private BaseActivity activity;
    private ArrayList<File> photoFiles;
    private int itemSize = 0;
    private TextListener listener;

    /**
     * The list is kept as passed and its size is read on each getCount call. itemSize is the cell
     * edge in pixels.
     */
    public PhotoGalleryAdapter(BaseActivity activity, ArrayList<File> photoFiles, int itemSize) {
        this.activity = activity;
        this.photoFiles = photoFiles;
        this.itemSize = itemSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores convertView, so the holder and click listener
        // are new for every call.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_row_photo_gallery, viewGroup, false);
        PhotoGalleryAdapter.PhotoGalleryViewHolder holder = new PhotoGalleryAdapter.PhotoGalleryViewHolder(frameLayout);
        holder.container.getLayoutParams().width = itemSize;
        holder.container.getLayoutParams().height = itemSize;
        final String path = photoFiles.get(position).getAbsolutePath();
        ImageLoader.loadImage(activity, holder.imageView, path, new ImageLoadCallback() {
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
                // With no listener set, clicks are ignored. The field is read at click time, so
                // setListener also works for rows that already exist.
                if(listener != null){
                    listener.onPathSelected(path);
                }
            }
        });
        return frameLayout;
    }

    @Override
    public int getCount() {
        return photoFiles.size();
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds one cell's container and image view, found by id in item_row_photo_gallery.
     */
    public static class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView imageView;

        public PhotoGalleryViewHolder(FrameLayout rootView) {
            super(rootView);
            container = rootView.findViewById(R.id.layoutContainerItemRowPhoto);
            imageView = rootView.findViewById(R.id.imagePhoto);
        }
    }
}
