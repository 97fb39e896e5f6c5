/*
 * Binds the report-name text, the right-hand text and the nested list fields of an
 * ArchivesCarDetailReportAdapter row holder to views in a row layout by id, and releases them on
 * unbind.
 */
package com.velvimex.socialdetection.archives.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;

public class ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailReportAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
    target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
    // The nested list is looked up as a ListViewForScrollView, so a layout with a plain ListView
    // under that id fails here with an exception.
    target.car_details_report_detail_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_detail_ls, "field 'car_details_report_detail_ls'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_deal_left_tv = null;
    target.car_detail_deal_right_tv = null;
    target.car_details_report_detail_ls = null;

    this.target = null;
  }
}
