/*
 * Binds the two TextView fields of an ArchivesCarDetailDealAdapter row holder to the views with
 * matching ids in a row layout, and clears them again on unbind.
 */
package com.velvimex.socialdetection.archives.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding<T extends ArchivesCarDetailDealAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailDealAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not a TextView.
    target.car_detail_deal_left_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_left_tv, "field 'car_detail_deal_left_tv'", TextView.class);
    target.car_detail_deal_right_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_deal_right_tv, "field 'car_detail_deal_right_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_deal_left_tv = null;
    target.car_detail_deal_right_tv = null;

    this.target = null;
  }
}
