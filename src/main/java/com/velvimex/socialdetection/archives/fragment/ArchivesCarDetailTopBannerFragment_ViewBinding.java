/*
 * Binds and clears the fragment's six banner views. The constructor looks each view up by id in
 * the given root and assigns it to the matching fragment field, failing with an exception if a
 * view is missing or of the wrong type; unbind sets those fields back to null and drops the
 * target.
 */
package com.velvimex.socialdetection.archives.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ArchivesCarDetailTopBannerFragment_ViewBinding<T extends ArchivesCarDetailTopBannerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailTopBannerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a lookup fails.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_detail_base_banner_viewpager, "field 'mBanner'", ViewPager.class);
    target.carDetailBannerCurrentTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_current_tv, "field 'carDetailBannerCurrentTv'", TextView.class);
    target.carDetailBannerLineTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_line_tv, "field 'carDetailBannerLineTv'", TextView.class);
    target.carDetailBannerTotalTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_total_tv, "field 'carDetailBannerTotalTv'", TextView.class);
    target.carDetailBannerDescTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_desc_tv, "field 'carDetailBannerDescTv'", TextView.class);
    target.carDetailBannerBottomLlyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_bottom_llyt, "field 'carDetailBannerBottomLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.carDetailBannerCurrentTv = null;
    target.carDetailBannerLineTv = null;
    target.carDetailBannerTotalTv = null;
    target.carDetailBannerDescTv = null;
    target.carDetailBannerBottomLlyt = null;

    this.target = null;
  }
}
