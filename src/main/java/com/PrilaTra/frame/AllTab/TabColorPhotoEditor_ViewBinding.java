/*
 * Fills the three bound view fields of a TabColorPhotoEditor from a source view and clears them
 * again on unbind.
 */
package com.PrilaTra.frame.AllTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class TabColorPhotoEditor_ViewBinding implements Unbinder {
  private TabColorPhotoEditor target;

  @UiThread
  public TabColorPhotoEditor_ViewBinding(TabColorPhotoEditor target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source; the quoted field name labels
    // the error if it is absent.
    target.rootTabColor = Utils.findRequiredViewAsType(source, R.id.rootTabColor, "field 'rootTabColor'", LinearLayout.class);
    target.containerListColor = Utils.findRequiredViewAsType(source, R.id.containerListColor, "field 'containerListColor'", LinearLayout.class);
    target.btnChooseColorTextEditor = Utils.findRequiredViewAsType(source, R.id.btnChooseColorTextEditor, "field 'btnChooseColorTextEditor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabColorPhotoEditor target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the tab's references to the views.
    target.rootTabColor = null;
    target.containerListColor = null;
    target.btnChooseColorTextEditor = null;
  }
}
