/*
 * Binds the views of TextEditorActivity by id and clears them again. The constructors look up
 * eighteen views under a root view and assign each one to the matching field of the activity.
 * unbind sets all eighteen back to null and can succeed only once per binder.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class TextEditorActivity_ViewBinding implements Unbinder {
  private TextEditorActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  @UiThread
  public TextEditorActivity_ViewBinding(TextEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds a view by id under source and checks its type. A missing view or a wrong
   * type makes Utils throw, with the quoted field name in the message, so a layout that drops one
   * of these ids fails here at bind time.
   */
  @UiThread
  public TextEditorActivity_ViewBinding(TextEditorActivity target, View source) {
    this.target = target;

    target.layoutTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.layoutTopBarTextEditor, "field 'layoutTopBarTextEditor'", RelativeLayout.class);
    target.btnBackTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.btnBackTopBarTextEditor, "field 'btnBackTopBarTextEditor'", ImageView.class);
    target.btnSaveTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.btnSaveTopBarTextEditor, "field 'btnSaveTopBarTextEditor'", TextView.class);
    target.txtTitleTopBarTextEditor = Utils.findRequiredViewAsType(source, R.id.txtTitleTopBarTextEditor, "field 'txtTitleTopBarTextEditor'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.scrollViewEditText = Utils.findRequiredViewAsType(source, R.id.scrollViewEditText, "field 'scrollViewEditText'", ScrollView.class);
    target.btnEditTextEditor = Utils.findRequiredViewAsType(source, R.id.btnEditTextEditor, "field 'btnEditTextEditor'", LinearLayout.class);
    target.btnFontTextEditor = Utils.findRequiredViewAsType(source, R.id.btnFontTextEditor, "field 'btnFontTextEditor'", LinearLayout.class);
    target.btnColorTextEditor = Utils.findRequiredViewAsType(source, R.id.btnColorTextEditor, "field 'btnColorTextEditor'", LinearLayout.class);
    target.btnOpacityTextEditor = Utils.findRequiredViewAsType(source, R.id.btnOpacityTextEditor, "field 'btnOpacityTextEditor'", LinearLayout.class);
    target.btnStyleTextEditor = Utils.findRequiredViewAsType(source, R.id.btnStyleTextEditor, "field 'btnStyleTextEditor'", LinearLayout.class);
    target.layoutContainerTab = Utils.findRequiredViewAsType(source, R.id.layoutContainerTab, "field 'layoutContainerTab'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
    target.layoutBottomTextEditor = Utils.findRequiredViewAsType(source, R.id.layoutBottomTextEditor, "field 'layoutBottomTextEditor'", LinearLayout.class);
    target.rootTabColor = Utils.findRequiredViewAsType(source, R.id.rootTabColor, "field 'rootTabColor'", LinearLayout.class);
    target.rootTabFont = Utils.findRequiredViewAsType(source, R.id.rootTabFont, "field 'rootTabFont'", LinearLayout.class);
    target.rootTabOpacity = Utils.findRequiredViewAsType(source, R.id.rootTabOpacity, "field 'rootTabOpacity'", LinearLayout.class);
    target.rootTabStyle = Utils.findRequiredViewAsType(source, R.id.rootTabStyle, "field 'rootTabStyle'", LinearLayout.class);
  }

  /**
   * Clears target first so that a second call throws IllegalStateException, then nulls every bound
   * field so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TextEditorActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutTopBarTextEditor = null;
    target.btnBackTopBarTextEditor = null;
    target.btnSaveTopBarTextEditor = null;
    target.txtTitleTopBarTextEditor = null;
    target.editText = null;
    target.scrollViewEditText = null;
    target.btnEditTextEditor = null;
    target.btnFontTextEditor = null;
    target.btnColorTextEditor = null;
    target.btnOpacityTextEditor = null;
    target.btnStyleTextEditor = null;
    target.layoutContainerTab = null;
    target.layoutAds = null;
    target.layoutBottomTextEditor = null;
    target.rootTabColor = null;
    target.rootTabFont = null;
    target.rootTabOpacity = null;
    target.rootTabStyle = null;
  }
}
