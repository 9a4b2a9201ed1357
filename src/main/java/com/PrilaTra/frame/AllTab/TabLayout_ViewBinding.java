/*
 * ButterKnife binder for TabLayout. The constructor looks up the panel, spinner and row views in
 * the given root by id and assigns them to TabLayout's package-private fields, and unbind sets
 * those fields back to null. Each lookup is required, so the layout must contain all three ids
 * with the matching view types.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabLayout_ViewBinding implements Unbinder {
  private TabLayout target;

  @UiThread
  public TabLayout_ViewBinding(TabLayout target, View source) {
    this.target = target;

    target.layoutListLayout = Utils.findRequiredViewAsType(source, R.id.layoutListLayout, "field 'layoutListLayout'", RelativeLayout.class);
    target.loadingListLayout = Utils.findRequiredViewAsType(source, R.id.loadingListLayout, "field 'loadingListLayout'", ProgressBar.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.listLayout, "field 'listLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabLayout target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutListLayout = null;
    target.loadingListLayout = null;
    target.listLayout = null;
  }
}
