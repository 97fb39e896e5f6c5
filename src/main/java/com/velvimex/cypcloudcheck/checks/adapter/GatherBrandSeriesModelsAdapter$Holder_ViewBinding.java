/*
 * Binds the three views of a GatherBrandSeriesModelsAdapter.Holder row by resource id into the
 * holder's fields when ButterKnife.bind runs, and releases them on unbind. unbind nulls the fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class GatherBrandSeriesModelsAdapter$Holder_ViewBinding<T extends GatherBrandSeriesModelsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public GatherBrandSeriesModelsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is of another type; the
    // quoted text names the field in that error.
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
    target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.brand_series_bg = null;
    target.mRightTv = null;

    this.target = null;
  }
}
