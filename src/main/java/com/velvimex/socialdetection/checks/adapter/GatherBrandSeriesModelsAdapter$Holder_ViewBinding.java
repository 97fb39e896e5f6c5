/*
 * Fills a Holder's three view fields with children of the row view, looked up by id and cast to
 * the field's type. unbind nulls those fields again. It can succeed only once after construction.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandSeriesModelsAdapter$Holder_ViewBinding<T extends GatherBrandSeriesModelsAdapter.Holder> implements Unbinder {
  public T target;

  @UiThread
  public GatherBrandSeriesModelsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type, so a layout mismatch fails here at bind time.
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
    target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.brand_series_bg = null;
    target.mRightTv = null;

    this.target = null;
  }
}
