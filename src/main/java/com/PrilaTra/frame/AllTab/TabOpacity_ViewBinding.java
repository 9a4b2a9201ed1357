/*
 * ButterKnife binder for TabOpacity. The constructor looks up the panel root, the SeekBar and the
 * percent label in the given root by id and assigns them to TabOpacity's package-private fields,
 * and unbind sets them back to null. Each lookup is required, so the layout must contain all three
 * ids with the matching view types.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabOpacity_ViewBinding implements Unbinder {
  private TabOpacity target;

  @UiThread
  public TabOpacity_ViewBinding(TabOpacity target, View source) {
    this.target = target;

    target.rootTabOpacity = Utils.findRequiredViewAsType(source, R.id.rootTabOpacity, "field 'rootTabOpacity'", LinearLayout.class);
    target.seekBarOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.seekBarOpacityTextEditor, "field 'seekBarOpacityTextEditor'", SeekBar.class);
    target.txtPercentOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.txtPercentOpacityTextEditor, "field 'txtPercentOpacityTextEditor'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabOpacity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootTabOpacity = null;
    target.seekBarOpacityTextEditor = null;
    target.txtPercentOpacityTextEditor = null;
  }
}
