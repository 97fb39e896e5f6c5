/*
 * Wires a BrandSeriesFragment's view fields to views in an inflated layout and releases them
 * again. The constructor looks up thirteen views by resource id in source and assigns each one
 * straight to the target's field. Those fields must therefore be non-private and of the named
 * types. unbind clears the same fields and then the target reference.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.GloriousRecyclerView;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBarLetter;

public class BrandSeriesFragment_ViewBinding<T extends BrandSeriesFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after a layout holding every listed id has been inflated.
   * findRequiredViewAsType throws IllegalStateException when an id is absent or the view is not of
   * the given class, and the quoted field text names the field in that message.
   */
  @UiThread
  public BrandSeriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gather_brand_series_drawer = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_drawer, "field 'gather_brand_series_drawer'", DrawerLayout.class);
    target.gather_brand_lv = Utils.findRequiredViewAsType(source, R.id.gather_brand_lv, "field 'gather_brand_lv'", GloriousRecyclerView.class);
    target.gather_series_xrv = Utils.findRequiredViewAsType(source, R.id.gather_series_xrv, "field 'gather_series_xrv'", GloriousRecyclerView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.gather_brand_center_letter_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_center_letter_tv, "field 'gather_brand_center_letter_tv'", TextView.class);
    target.gather_brand_letter_sbl = Utils.findRequiredViewAsType(source, R.id.gather_brand_letter_sbl, "field 'gather_brand_letter_sbl'", SideBarLetter.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.gather_brand_series_title_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_title_tv, "field 'gather_brand_series_title_tv'", TextView.class);
    target.modelList = Utils.findRequiredViewAsType(source, R.id.model_list, "field 'modelList'", LinearLayout.class);
    target.gatherBrandModelTitleTv = Utils.findRequiredViewAsType(source, R.id.gather_brand_model_title_tv, "field 'gatherBrandModelTitleTv'", TextView.class);
    target.gatherModelXrv = Utils.findRequiredViewAsType(source, R.id.gather_model_xrv, "field 'gatherModelXrv'", GloriousRecyclerView.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    target.gatherModelBackTv = Utils.findRequiredViewAsType(source, R.id.gather_model_back_tv, "field 'gatherModelBackTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gather_brand_series_drawer = null;
    target.gather_brand_lv = null;
    target.gather_series_xrv = null;
    target.rlNodata = null;
    target.gather_brand_center_letter_tv = null;
    target.gather_brand_letter_sbl = null;
    target.tvReload = null;
    target.gather_brand_series_title_tv = null;
    target.modelList = null;
    target.gatherBrandModelTitleTv = null;
    target.gatherModelXrv = null;
    target.rlThird = null;
    target.gatherModelBackTv = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
