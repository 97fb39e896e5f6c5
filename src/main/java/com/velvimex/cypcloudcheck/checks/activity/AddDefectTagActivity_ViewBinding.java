/*
 * Binds the activity's container and tab layout fields to views found by id in the given source
 * view, and clears both again on unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class AddDefectTagActivity_ViewBinding<T extends AddDefectTagActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddDefectTagActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type.
    target.cloud_fragment_container = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'cloud_fragment_container'", FrameLayout.class);
    target.cloud_defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'cloud_defect_tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() runs, so the two fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.cloud_fragment_container = null;
    target.cloud_defect_tab_layout = null;
  }
}
