/*
 * Binds MenuActivity's ten view fields. The one-argument constructor uses the activity's decor
 * view as the root, and the two-argument one looks up each id in that root and assigns it to the
 * matching package-private field. unbind nulls the same fields and clears the stored target, so a
 * second call throws.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect repeat calls.
   */
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // If a view is absent or not of the given class, Utils.findRequiredViewAsType throws, and the
    // quoted field description appears in the error message.
    target.rootLayoutMoreApp = Utils.findRequiredViewAsType(source, R.id.rootLayoutMoreApp, "field 'rootLayoutMoreApp'", LinearLayout.class);
    target.listViewMoreApp = Utils.findRequiredViewAsType(source, R.id.listViewMoreApp, "field 'listViewMoreApp'", ListView.class);
    target.btnBackTopMoreApp = Utils.findRequiredViewAsType(source, R.id.btnBackTopMoreApp, "field 'btnBackTopMoreApp'", ImageView.class);
    target.btnMoreApp = Utils.findRequiredViewAsType(source, R.id.btnMoreApp, "field 'btnMoreApp'", ImageView.class);
    target.loadingLogo = Utils.findRequiredViewAsType(source, R.id.loading_logo, "field 'loadingLogo'", ImageView.class);
    target.layoutLoadingMenu = Utils.findRequiredViewAsType(source, R.id.layoutLoadingMenu, "field 'layoutLoadingMenu'", FrameLayout.class);
    target.iconExitApp = Utils.findRequiredViewAsType(source, R.id.iconExitApp, "field 'iconExitApp'", ImageView.class);
    target.popupExit = Utils.findRequiredViewAsType(source, R.id.popupExit, "field 'popupExit'", FrameLayout.class);
    target.btnNoExitApp = Utils.findRequiredViewAsType(source, R.id.btnNoExitApp, "field 'btnNoExitApp'", TextView.class);
    target.btnYesExitApp = Utils.findRequiredViewAsType(source, R.id.btnYesExitApp, "field 'btnYesExitApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.rootLayoutMoreApp = null;
    target.listViewMoreApp = null;
    target.btnBackTopMoreApp = null;
    target.btnMoreApp = null;
    target.loadingLogo = null;
    target.layoutLoadingMenu = null;
    target.iconExitApp = null;
    target.popupExit = null;
    target.btnNoExitApp = null;
    target.btnYesExitApp = null;
  }
}
