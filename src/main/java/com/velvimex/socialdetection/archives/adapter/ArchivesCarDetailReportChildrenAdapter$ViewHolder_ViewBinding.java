/*
 * Binds the left and right TextView fields of an ArchivesCarDetailReportChildrenAdapter row holder
 * to views with matching ids in a detail row layout, and clears them on unbind.
 */
package com.velvimex.socialdetection.archives.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportChildrenAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not a TextView.
    target.car_detail_report_detail_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_left_tv, "field 'car_detail_report_detail_left_tv'", TextView.class);
    target.car_detail_report_detail_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_right_tv, "field 'car_detail_report_detail_right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_report_detail_left_tv = null;
    target.car_detail_report_detail_right_tv = null;

    this.target = null;
  }
}
