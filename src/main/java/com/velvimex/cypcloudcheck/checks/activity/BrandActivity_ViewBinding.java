/*
 * Binds BrandActivity's back row, fragment container and top bar by id, failing at bind time if
 * any is missing or of the wrong type. unbind clears the same three fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BrandActivity_ViewBinding<T extends BrandActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.back = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'back'", LinearLayout.class);
    target.fragmentBrandSeries = Utils.findRequiredViewAsType(source, R.id.fragment_brand_series, "field 'fragmentBrandSeries'", FrameLayout.class);
    target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
  }

  /**
   * Keeps a local reference before super.unbind() so the three fields can still be cleared after
   * the base class has unbound.
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.back = null;
    target.fragmentBrandSeries = null;
    target.actImgTopview = null;
  }
}
