package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

/**
 * Binds the defect search list of CheckSearchDefectFragment's layout onto its field and clears it
 * again in unbind, as ButterKnife writes it.
 */
public class CheckSearchDefectFragment_ViewBinding implements Unbinder {
  private CheckSearchDefectFragment target;

  @UiThread
  public CheckSearchDefectFragment_ViewBinding(CheckSearchDefectFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView, so a layout
    // change fails at bind time.
    target.mCheckSearchDefectRecycler = Utils.findRequiredViewAsType(source, R.id.check_search_defect_recycler, "field 'mCheckSearchDefectRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSearchDefectFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding holds no reference to the fragment.
    this.target = null;

    target.mCheckSearchDefectRecycler = null;
  }
}
