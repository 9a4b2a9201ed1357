/*
 * Fills TabBorder's seven view fields from views under a source view and clears them on unbind.
 * Each lookup checks both the id and the expected class. A layout missing the panel root, any of
 * the three sliders, the corner row or either label therefore fails at construction with
 * IllegalStateException.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabBorder_ViewBinding implements Unbinder {
  private TabBorder target;

  @UiThread
  public TabBorder_ViewBinding(TabBorder target, View source) {
    this.target = target;

    target.layoutBorder = Utils.findRequiredViewAsType(source, R.id.layoutMainBorder, "field 'layoutBorder'", RelativeLayout.class);
    target.seekBarSizeBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSizeBorder, "field 'seekBarSizeBorder'", SeekBar.class);
    target.seekBarCornerBorder = Utils.findRequiredViewAsType(source, R.id.seekBarCornerBorder, "field 'seekBarCornerBorder'", SeekBar.class);
    target.seekBarSpaceBorder = Utils.findRequiredViewAsType(source, R.id.seekBarSpaceBorder, "field 'seekBarSpaceBorder'", SeekBar.class);
    target.layoutBorderCorner = Utils.findRequiredViewAsType(source, R.id.layoutBorderCorner, "field 'layoutBorderCorner'", LinearLayout.class);
    target.txtPercentBorderTabBorder = Utils.findRequiredViewAsType(source, R.id.txtPercentBorderTabBorder, "field 'txtPercentBorderTabBorder'", TextView.class);
    target.txtPercentCornerTabBorder = Utils.findRequiredViewAsType(source, R.id.txtPercentCornerTabBorder, "field 'txtPercentCornerTabBorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBorder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared first, a second unbind throws instead of nulling the fields
    // again.
    this.target = null;

    // After this, any TabBorder method that touches these fields throws NullPointerException.
    target.layoutBorder = null;
    target.seekBarSizeBorder = null;
    target.seekBarCornerBorder = null;
    target.seekBarSpaceBorder = null;
    target.layoutBorderCorner = null;
    target.txtPercentBorderTabBorder = null;
    target.txtPercentCornerTabBorder = null;
  }
}
