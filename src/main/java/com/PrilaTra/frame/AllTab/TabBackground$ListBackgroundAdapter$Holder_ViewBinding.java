/*
 * Binds and releases the single image view of a background list row; image_background must exist
 * under the row view and be a RoundedImageView, or the lookup throws.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.CustomViewAndroid.RoundedImageView;
import com.PrilaTra.frame.R;

public class TabBackground$ListBackgroundAdapter$Holder_ViewBinding implements Unbinder {
  private TabBackground.ListBackgroundAdapter.Holder target;

  @UiThread
  public TabBackground$ListBackgroundAdapter$Holder_ViewBinding(TabBackground.ListBackgroundAdapter.Holder target,
      View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imgBackground'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBackground.ListBackgroundAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line any further unbind call throws, so each binding is released only once.
    this.target = null;

    target.imgBackground = null;
  }
}
