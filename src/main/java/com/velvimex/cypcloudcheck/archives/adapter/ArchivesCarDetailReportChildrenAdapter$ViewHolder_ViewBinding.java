/*
 * Binds the two text views of an exception item row to its ViewHolder and clears them on unbind.
 * The constructor looks up each view by id in the given row view. unbind sets the fields and the
 * target to null, and checks that bindings exist.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportChildrenAdapter.ViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public ArchivesCarDetailReportChildrenAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if this id is missing
    // from the row or is not a TextView.
    target.car_detail_report_detail_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_left_tv, "field 'car_detail_report_detail_left_tv'", TextView.class);
    target.car_detail_report_detail_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_right_tv, "field 'car_detail_report_detail_right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_report_detail_left_tv = null;
    target.car_detail_report_detail_right_tv = null;

    this.target = null;
  }
}
