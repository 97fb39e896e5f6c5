/*
 * Connects the fragment's annotated view fields to the views in a given layout, and later clears
 * them. The constructor looks up each id in source and assigns the view, cast to the expected
 * widget type, straight into the fragment's public fields. unbind sets the same fields and its own
 * target to null, after which a second call throws.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;

public class PhotoEditFragment_ViewBinding<T extends PhotoEditFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks this binding as cleared.
   */
  public T target;

  @UiThread
  public PhotoEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or if the view has another
    // type, and the quoted text names the field in that error. A layout that drops any of these
    // ids therefore fails as soon as it is bound.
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
    // A second unbind on the same instance throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, the fragment's own null checks, such as those in
    // setBottomEnable, can tell that the views are gone.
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

    // Clearing target last also lets the fragment be released, since this object no longer points
    // to it.
    this.target = null;
  }
}
