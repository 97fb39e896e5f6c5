/*
 * Connects the banner fragment's six view fields to views looked up by id in an inflated layout,
 * and later disconnects them. The constructor assigns each field, and unbind nulls the same six
 * fields and drops the target, so each binding can be unbound only once.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ArchivesCarDetailTopBannerFragment_ViewBinding<T extends ArchivesCarDetailTopBannerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailTopBannerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not of the given
    // class; the quoted field name is used only in that error message.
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
    // A repeated unbind finds the target already cleared and throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.carDetailBannerCurrentTv = null;
    target.carDetailBannerLineTv = null;
    target.carDetailBannerTotalTv = null;
    target.carDetailBannerDescTv = null;
    target.carDetailBannerBottomLlyt = null;

    // Clearing the target last is what makes the guard above trip on any later call.
    this.target = null;
  }
}
