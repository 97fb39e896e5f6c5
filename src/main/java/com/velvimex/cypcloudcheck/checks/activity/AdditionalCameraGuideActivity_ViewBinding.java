/*
 * Binds each view field of AdditionalCameraGuideActivity from the layout by id.
 * Utils.findRequiredViewAsType fails at bind time if a view is missing or has the wrong type, and
 * unbind clears every field it set.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.checks.tab.TabViewPager;

public class AdditionalCameraGuideActivity_ViewBinding<T extends AdditionalCameraGuideActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Runs after the base binding, which handles the fields of BaseActivity. Each lookup's
   * description string names the field it fills.
   */
  @UiThread
  public AdditionalCameraGuideActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mAdditionalTipsTv = Utils.findRequiredViewAsType(source, R.id.additional_tips_tv, "field 'mAdditionalTipsTv'", TextView.class);
    target.mAdditionalCloseTv = Utils.findRequiredViewAsType(source, R.id.additional_close_tv, "field 'mAdditionalCloseTv'", Button.class);
    target.mAdditionalPhotoGuide = Utils.findRequiredViewAsType(source, R.id.additional_photo_guide, "field 'mAdditionalPhotoGuide'", TabLayout.class);
    target.mAdditionalPhotoExampleHvp = Utils.findRequiredViewAsType(source, R.id.additional_photo_example_hvp, "field 'mAdditionalPhotoExampleHvp'", TabViewPager.class);
    target.addtion_title = Utils.findRequiredViewAsType(source, R.id.addtion_title, "field 'addtion_title'", RelativeLayout.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  /**
   * target is copied into a local before super.unbind() so the fields below are cleared through
   * that reference, whatever the base class does to this.target. Clearing them releases the
   * activity's hold on its views.
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.mAdditionalTipsTv = null;
    target.mAdditionalCloseTv = null;
    target.mAdditionalPhotoGuide = null;
    target.mAdditionalPhotoExampleHvp = null;
    target.addtion_title = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
