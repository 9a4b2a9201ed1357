/*
 * Connects TabBackground's panel, list and strip container fields to views under a source view and
 * clears them on unbind. Each lookup throws if the id is missing or the view has the wrong type,
 * and unbind throws if it is called a second time.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabBackground_ViewBinding implements Unbinder {
  private TabBackground target;

  @UiThread
  public TabBackground_ViewBinding(TabBackground target, View source) {
    this.target = target;

    target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutMainBackground, "field 'layoutBackground'", RelativeLayout.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container_bkg, "field 'linearContainer'", LinearLayout.class);
    target.mListBkg = Utils.findRequiredViewAsType(source, R.id.recycle_list_bkg, "field 'mListBkg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBackground target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops TabBackground's references to the views; its methods cannot touch
    // the views after this.
    target.layoutBackground = null;
    target.linearContainer = null;
    target.mListBkg = null;
  }
}
