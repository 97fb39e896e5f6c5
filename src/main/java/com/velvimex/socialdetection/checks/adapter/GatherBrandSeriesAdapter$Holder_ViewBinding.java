/*
 * Binds the three views of a GatherBrandSeriesAdapter.Holder: the constructor finds
 * gather_left_check_iv, brand_series_bg and gather_rigth_name_tv in the row view and stores them
 * in the holder's fields, failing if one is missing or of the wrong type. ButterKnife.bind in the
 * holder's constructor reaches this class by name.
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

public class GatherBrandSeriesAdapter$Holder_ViewBinding<T extends GatherBrandSeriesAdapter.Holder> implements Unbinder {
  public T target;

  @UiThread
  public GatherBrandSeriesAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
    target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls all three fields and the target, so a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.brand_series_bg = null;
    target.mRightTv = null;

    this.target = null;
  }
}
