/*
 * Binds a PhotoEditorActivity's twelve view fields from a view tree and clears them again on
 * unbind. The constructor looks up each id under source and casts the view to the field's type.
 * unbind nulls the same fields and drops the target, so it works once per binding. The
 * one-argument constructor searches the window's decor view, so it can only succeed once the
 * activity's content layout has been inflated.
 */
package com.PrilaTra.frame.ActivityAndroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.PrilaTra.frame.CustomViewAndroid.FrameView;
import com.PrilaTra.frame.R;
import com.MyCollage.ManagerCollage;
import com.StickerView.ScaleImageView;
import com.StickerView.StickerView;
import com.StickerView.ZoomLayout;

/**
 * Assigns PhotoEditorActivity's bound fields from the layout by view id. Each lookup is required:
 * a missing id or a wrong view type throws an exception.
 */
public class PhotoEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private PhotoEditorActivity target;

  @UiThread
  public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
    // Field names and ids differ here and on some lines below, for example layoutRootSticker comes
    // from root_layout_sticker_view. The quoted text names the field and is only used in the
    // exception message.
    target.layoutRootSticker = Utils.findRequiredViewAsType(source, R.id.root_layout_sticker_view, "field 'layoutRootSticker'", RelativeLayout.class);
    target.layoutZoom = Utils.findRequiredViewAsType(source, R.id.layout_zoom_photo, "field 'layoutZoom'", ZoomLayout.class);
    target.photoMain = Utils.findRequiredViewAsType(source, R.id.photo_main, "field 'photoMain'", ScaleImageView.class);
    // photoMain and photoFilter share the type ScaleImageView but come from separate ids, so
    // swapping the ids would swap the two views without any error.
    target.photoFilter = Utils.findRequiredViewAsType(source, R.id.photo_filter_overlay, "field 'photoFilter'", ScaleImageView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.managerCollage = Utils.findRequiredViewAsType(source, R.id.managerCollage, "field 'managerCollage'", ManagerCollage.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'frameView'", FrameView.class);
    target.viewBackgroundCollage = Utils.findRequiredViewAsType(source, R.id.viewBackgroundCollage, "field 'viewBackgroundCollage'", RelativeLayout.class);
    target.rootCollage = Utils.findRequiredViewAsType(source, R.id.root_collage, "field 'rootCollage'", FrameLayout.class);
    target.layoutLoadingAdsPhotoEditor = Utils.findRequiredViewAsType(source, R.id.layoutLoadingAdsPhotoEditor, "field 'layoutLoadingAdsPhotoEditor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated call throws at the check above
    // instead of nulling the fields twice.
    this.target = null;

    // Nulling each field lets the views be released with their layout while the activity object
    // itself may live on.
    target.mainView = null;
    target.layoutAds = null;
    target.layoutRootSticker = null;
    target.layoutZoom = null;
    target.photoMain = null;
    target.photoFilter = null;
    target.stickerView = null;
    target.managerCollage = null;
    target.frameView = null;
    target.viewBackgroundCollage = null;
    target.rootCollage = null;
    target.layoutLoadingAdsPhotoEditor = null;
  }
}
