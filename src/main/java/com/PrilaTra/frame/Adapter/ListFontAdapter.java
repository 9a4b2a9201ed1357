/*
 * Shows one row per Typeface, each rendering sample text in its own font next to a 1-based number.
 * Fonts come from the assets "fonts" folder, and loadFromFiles appends fonts from files on disk
 * after them. A row click applies the font to the EditText from the first constructor when there
 * is one, and reports it to the listener when that is set.
 */
package com.PrilaTra.frame.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.PrilaTra.frame.R;
import com.PrilaTra.frame.listener.FontListener;
import com.CustomLib.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ListFontAdapter extends BaseAdapter {
    private static final String TAG = "ListFontAdapter";
    private ArrayList<Typeface> typefaces;
    /**
     * Set only by the first constructor. Under the second constructor it is null, so clicks go to
     * the listener alone.
     */
    private EditText editText;
    private Context context;
    private FontListener listener;
    /**
     * Null under the first constructor. In that case setText is skipped and rows keep the text
     * they already hold.
     */
    private String previewText;

    public ListFontAdapter(Context context, EditText editText, FontListener listener) {
        this.context = context;
        this.editText = editText;
        this.listener = listener;
        typefaces = new ArrayList<>();
        loadAssetFonts();

    }

    public ListFontAdapter(Context context, String previewText, FontListener listener) {
        this.context = context;
        this.listener = listener;
        this.previewText = previewText;
        typefaces = new ArrayList<>();
        loadAssetFonts();
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
        // Rebinds the visible rows so they show the new text.
        notifyDataSetChanged();
    }

    public String getPreviewText() {
        return previewText;
    }

    /**
     * Rebuilds the list from scratch, asset fonts first and then each file in array order. For
     * example, 3 asset fonts and 2 files give 5 rows, with the file fonts numbered "4." and "5.".
     * Calling it again does not duplicate rows, because loadAssetFonts replaces the list.
     */
    public void loadFromFiles(File[] files) {
        loadAssetFonts();
        for (File file : files) {
            final Typeface typeface = Typeface.createFromFile(file.getAbsolutePath());
            typefaces.add(typeface);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list instead of appending to it, and does not call notifyDataSetChanged itself.
     * Each listed name is opened as "fonts/" plus the name. If listing the folder throws, the new
     * list stays empty.
     */
    public void loadAssetFonts() {
        typefaces = null;
        typefaces = new ArrayList<>();
        try {
            String[] list = context.getAssets().list("fonts");
            for (String fileName : list) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
                typefaces.add(typeface);
                LogUtil.e(TAG, "FONT NAME: " + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return typefaces.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_row_type, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final Typeface typeface = typefaces.get(position);
        holder.txtContent.setTypeface(typeface);

        // A null or empty previewText skips setText, leaving whatever text the row view already
        // holds.
        if (!TextUtils.isEmpty(previewText)) {
            holder.txtContent.setText(previewText);
        }

        // Numbers are 1-based, so position 0 shows "1.".
        final int index = position + 1;
        holder.txtIndex.setText(String.valueOf(index) + ".");

        // A new listener is set on every bind so that it captures this position's typeface,
        // replacing the one left from the row's earlier use.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    editText.setTypeface(typeface);
                }
                if (listener != null) {
                    listener.onFontSelected(typeface);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.txtStt)
        TextView txtIndex;
        @BindView(R.id.txt_name)
        TextView txtContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
