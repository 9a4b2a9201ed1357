/*
 * Wires a sticker row's views into DetailTabStickerAdapter.ViewHolder, and releases them later.
 * The constructor finds the icon and the outer frame by id in the row view and assigns them to the
 * holder. unbind drops the holder reference and nulls both fields.
 */
package com.PrilaTra.frame.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class DetailTabStickerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DetailTabStickerAdapter.ViewHolder target;

    @UiThread

    public DetailTabStickerAdapter$ViewHolder_ViewBinding(DetailTabStickerAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws if the id is absent or the view is not of the named type,
        // so the row layout must contain both views.
        viewHolder.iconDetailSticker = Utils.findRequiredViewAsType(view, R.id.iconDetailSticker, "field 'iconDetailSticker'", ImageView.class);
        viewHolder.layoutMainItemDetailSticker = Utils.findRequiredViewAsType(view, R.id.layoutMainItemDetailSticker, "field 'layoutMainItemDetailSticker'", FrameLayout.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        DetailTabStickerAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // target is nulled just below, so only the first unbind succeeds and any later call
            // lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.iconDetailSticker = null;
        viewHolder.layoutMainItemDetailSticker = null;
    }
}
