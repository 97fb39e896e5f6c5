/*
 * Binds four views of the car detail layout to the activity's fields after the base binding has
 * done its own work, and clears those fields again on unbind.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.view.ArchivesObservableScrollView;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * @ClassName ArchivesCarDetailActivity_ViewBinding
 * @Description (车档)车辆详情
 */
public class ArchivesCarDetailActivity_ViewBinding<T extends ArchivesCarDetailActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Each lookup fails immediately if the id is missing or the view has another type. The quoted
   * field name is used in that error message.
   */
  @UiThread
  public ArchivesCarDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.car_detail_banner_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_back_llyt, "field 'car_detail_banner_back_llyt'", LinearLayout.class);
    target.checkQuickPricingBtn = Utils.findRequiredViewAsType(source, R.id.check_valuation_quick_pricing, "field 'checkQuickPricingBtn'", Button.class);
    target.carDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_refresh_layout, "field 'carDetailRefreshLayout'", SwipeRefreshLayout.class);
    target.car_detail_ob_scroll = Utils.findRequiredViewAsType(source, R.id.car_detail_ob_scroll, "field 'car_detail_ob_scroll'", ArchivesObservableScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields can still be nulled
    // afterwards even if the base clears its own reference.
    ArchivesCarDetailActivity target = this.target;

    super.unbind();

    target.car_detail_banner_back_llyt = null;
    target.checkQuickPricingBtn = null;
    target.carDetailRefreshLayout = null;
    target.car_detail_ob_scroll = null;
  }

}
