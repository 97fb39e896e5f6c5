/*
 * Binds the two text views of a deal row to its ViewHolder fields and clears them again on unbind.
 * The constructor looks up each view by id in the row view. unbind sets the fields and the target
 * to null.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailDealAdapter.ViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing
    // from the row or is not a TextView.
    target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
    target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_deal_left_tv = null;
    target.car_detail_deal_right_tv = null;

    this.target = null;
  }
}
