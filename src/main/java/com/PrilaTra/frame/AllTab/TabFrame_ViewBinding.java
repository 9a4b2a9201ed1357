/*
 * ButterKnife binder for TabFrame. The constructor looks up three required views in the given root
 * by id and assigns them to TabFrame's package-private fields, and unbind sets those fields back
 * to null. Utils.findRequiredViewAsType fails if a view is missing or has another type, so the
 * root's layout must contain all three ids.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabFrame_ViewBinding implements Unbinder {
  private TabFrame target;

  @UiThread
  public TabFrame_ViewBinding(TabFrame target, View source) {
    this.target = target;

    target.layoutListFrame = Utils.findRequiredViewAsType(source, R.id.layoutListFrame, "field 'layoutListFrame'", RelativeLayout.class);
    target.loadingListFrame = Utils.findRequiredViewAsType(source, R.id.loadingListFrame, "field 'loadingListFrame'", ProgressBar.class);
    target.recyclerViewListFrame = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'recyclerViewListFrame'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabFrame target = this.target;
    // unbind may run only once, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutListFrame = null;
    target.loadingListFrame = null;
    target.recyclerViewListFrame = null;
  }
}
