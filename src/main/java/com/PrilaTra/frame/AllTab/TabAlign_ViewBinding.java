/*
 * Connects TabAlign's annotated view fields to views found under a source view and releases them
 * again. The constructor looks up each id and assigns the view to the target. unbind clears those
 * fields and works only once per binding.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabAlign_ViewBinding implements Unbinder {
  private TabAlign target;

  @UiThread
  public TabAlign_ViewBinding(TabAlign target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different type, so a layout missing any of these views fails here.
    target.rootTabAlign = Utils.findRequiredViewAsType(source, R.id.rootTabAlign, "field 'rootTabAlign'", LinearLayout.class);
    target.layoutContainerButtonTabAlign = Utils.findRequiredViewAsType(source, R.id.layoutContainerButtonTabAlign, "field 'layoutContainerButtonTabAlign'", LinearLayout.class);
    target.btnAlignLeft = Utils.findRequiredViewAsType(source, R.id.btnAlignLeft, "field 'btnAlignLeft'", FrameLayout.class);
    target.btnAlignCenter = Utils.findRequiredViewAsType(source, R.id.btnAlignCenter, "field 'btnAlignCenter'", FrameLayout.class);
    target.btnAlignRight = Utils.findRequiredViewAsType(source, R.id.btnAlignRight, "field 'btnAlignRight'", FrameLayout.class);
    target.layoutKeyboardTabAlign = Utils.findRequiredView(source, R.id.layoutKeyboardTabAlign, "field 'layoutKeyboardTabAlign'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAlign target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared before the fields are nulled, a second unbind call hits the
    // check above and throws.
    this.target = null;

    target.rootTabAlign = null;
    target.layoutContainerButtonTabAlign = null;
    target.btnAlignLeft = null;
    target.btnAlignCenter = null;
    target.btnAlignRight = null;
    target.layoutKeyboardTabAlign = null;
  }
}
