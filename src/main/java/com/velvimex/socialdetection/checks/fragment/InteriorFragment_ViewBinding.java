/*
 * Fills InteriorFragment's view fields from an inflated view in its constructor, looking up each
 * by id and casting it to the field's type, and sets them all back to null in unbind. Each
 * instance can be unbound once; a second call throws.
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

public class InteriorFragment_ViewBinding<T extends InteriorFragment> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  public T target;

  @UiThread
  public InteriorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has a
    // different type, so the layout must contain every one of these ids.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise clear fields on a fragment already
    // released.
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

    // Dropping the target reference lets the next unbind call detect the cleared state.
    this.target = null;
  }
}
