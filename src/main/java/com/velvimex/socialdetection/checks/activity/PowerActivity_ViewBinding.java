/*
 * Binds PowerActivity's five view fields to views found by id under the given source, and on
 * unbind clears them after the base binding has unbound its own.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PowerActivity_ViewBinding<T extends PowerActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PowerActivity_ViewBinding(T target, View source) {
    // The base binding handles the inherited fields first.
    super(target, source);

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing or
    // the view has another type.
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.fl_fire_defect = Utils.findRequiredViewAsType(source, R.id.fl_fire_defect, "field 'fl_fire_defect'", FrameLayout.class);
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind runs, so the fields can still be cleared
    // afterwards.
    PowerActivity target = (PowerActivity) this.target;
    super.unbind();

    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.fl_fire_defect = null;
    target.fill_rl = null;
  }
}
