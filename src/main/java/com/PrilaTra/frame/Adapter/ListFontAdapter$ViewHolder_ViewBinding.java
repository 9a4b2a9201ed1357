/*
 * Wires a font row's number label and sample text view into ListFontAdapter.ViewHolder, and clears
 * them again on unbind.
 */
package com.PrilaTra.frame.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class ListFontAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ListFontAdapter.ViewHolder target;

    @UiThread
    public ListFontAdapter$ViewHolder_ViewBinding(ListFontAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The txtStt view maps to txtIndex and txt_name maps to txtContent. A missing or mistyped
        // view makes the lookup throw.
        viewHolder.txtIndex = Utils.findRequiredViewAsType(view, R.id.txtStt, "field 'txtIndex'", TextView.class);
        viewHolder.txtContent = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txtContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListFontAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // target is nulled before the fields, so only the first unbind succeeds.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.txtIndex = null;
        viewHolder.txtContent = null;
    }
}
