/*
 * Binds the views of an AppearanceFragment layout to its public fields and clears them again. The
 * constructor looks up each id in source with findRequiredViewAsType, which throws when a view is
 * missing or has another type. unbind nulls the same nine fields and then the target, so calling
 * it a second time throws IllegalStateException.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;

public class AppearanceFragment_ViewBinding<T extends AppearanceFragment> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public AppearanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The source view must contain every one of these ids with the matching view class.
    target.defect_detection_item_xr = Utils.findRequiredViewAsType(source, R.id.defect_detection_item_xr, "field 'defect_detection_item_xr'", XRecyclerView.class);
    target.llMyProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_myProgressBar, "field 'llMyProgressBar'", RelativeLayout.class);
    target.defect_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.defect_reject_message_layout, "field 'defect_reject_message_layout'", RelativeLayout.class);
    target.defect_reject_suggest = Utils.findRequiredViewAsType(source, R.id.defect_reject_suggest, "field 'defect_reject_suggest'", TextView.class);
    target.defect_reject_remark = Utils.findRequiredViewAsType(source, R.id.defect_reject_remark, "field 'defect_reject_remark'", TextView.class);
    target.cancelrl = Utils.findRequiredViewAsType(source, R.id.cancelrl, "field 'cancelrl'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind gets here with a null target and stops before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.defect_detection_item_xr = null;
    target.llMyProgressBar = null;
    target.defect_reject_message_layout = null;
    target.defect_reject_suggest = null;
    target.defect_reject_remark = null;
    target.cancelrl = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;

    this.target = null;
  }
}
