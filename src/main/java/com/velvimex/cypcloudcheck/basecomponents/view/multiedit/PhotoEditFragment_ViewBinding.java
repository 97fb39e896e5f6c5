/*
 * Binds the views of a photo-cropping fragment's layout into the fragment's fields, and clears
 * them again. The constructor looks up each view by resource id inside the given root view and
 * assigns it to the matching field of the target. unbind then nulls those same fields and drops
 * the target reference. The constructor must run on the UI thread after the layout exists, and
 * unbind may be called only once per binding.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.cropview.CropView;

public class PhotoEditFragment_ViewBinding<T extends PhotoEditFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public PhotoEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source hierarchy or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
    target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
    target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.photoEditRotate = Utils.findRequiredViewAsType(source, R.id.photo_edit_rotate, "field 'photoEditRotate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMycypBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivImage1 = null;
    target.llRightPop = null;
    target.commomGrayHeaderRightTv = null;
    target.headerLayoutTopChild = null;
    target.cropView = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
    target.cropRela = null;
    target.myProgressBar = null;
    target.llMyProgressBar = null;
    target.photoEditRotate = null;

    // Cleared last, so that this binder no longer holds a reference to the fragment.
    this.target = null;
  }
}
