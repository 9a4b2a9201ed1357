/*
 * Binds TabSticker's six view fields by id from source and clears them on unbind. The stored
 * target doubles as a guard, so unbind works only once and a second call throws.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

/**
 * Binds TabSticker's six views from source. Every one is required, so a missing id or a wrong type
 * throws during construction.
 */
public class TabSticker_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private TabSticker target;

  @UiThread
  public TabSticker_ViewBinding(TabSticker target, View source) {
    this.target = target;

    target.recycleListCategorySticker = Utils.findRequiredViewAsType(source, R.id.recycleListCategorySticker, "field 'recycleListCategorySticker'", RecyclerView.class);
    // This field is read from the id listSticker, not from an id with its own name, so renaming
    // either side must keep this pairing.
    target.gridViewDetailSticker = Utils.findRequiredViewAsType(source, R.id.listSticker, "field 'gridViewDetailSticker'", GridView.class);
    target.layoutMainTabSticker = Utils.findRequiredViewAsType(source, R.id.layoutMainTabSticker, "field 'layoutMainTabSticker'", RelativeLayout.class);
    target.btnDoneTabSticker = Utils.findRequiredViewAsType(source, R.id.btnDoneTabSticker, "field 'btnDoneTabSticker'", ImageView.class);
    target.btnWatchAdToUnlockForSticker = Utils.findRequiredViewAsType(source, R.id.btnWatchAdToUnlockForSticker, "field 'btnWatchAdToUnlockForSticker'", ImageView.class);
    target.layoutWatchAdToUnlock = Utils.findRequiredViewAsType(source, R.id.layoutWatchAdToUnlock, "field 'layoutWatchAdToUnlock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSticker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails at the
    // check above.
    this.target = null;

    // Nulling each field lets the views be released with the layout even while the TabSticker
    // object is still held.
    target.recycleListCategorySticker = null;
    target.gridViewDetailSticker = null;
    target.layoutMainTabSticker = null;
    target.btnDoneTabSticker = null;
    target.btnWatchAdToUnlockForSticker = null;
    target.layoutWatchAdToUnlock = null;
  }
}
