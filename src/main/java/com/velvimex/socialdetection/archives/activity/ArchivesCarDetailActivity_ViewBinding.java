/*
 * Finds the activity's four views by id in the given root view and stores them in its fields, each
 * cast to the type that field expects. findRequiredViewAsType throws if a view is missing or of
 * the wrong type, so the layout must contain all four. The base binding is set up first. unbind
 * runs the base unbind and then sets the four fields to null.
 */
package com.velvimex.socialdetection.archives.activity;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.view.ArchivesObservableScrollView;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ArchivesCarDetailActivity_ViewBinding<T extends ArchivesCarDetailActivity> extends BaseActivity_ViewBinding<T> {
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
    // Keeps a local reference so the four fields can still be cleared after super.unbind() runs.
    T target = this.target;

    super.unbind();

    target.car_detail_banner_back_llyt = null;
    target.checkQuickPricingBtn = null;
    target.carDetailRefreshLayout = null;
    target.car_detail_ob_scroll = null;
  }
}
