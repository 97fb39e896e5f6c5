/*
 * Wires InteriorActivity's bound view fields to views in the given source view by resource id, and
 * sets them to null on unbind. It runs after the base activity's binding is set up.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class InteriorActivity_ViewBinding<T extends InteriorActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public InteriorActivity_ViewBinding(T target, View source) {
    super(target, source);
    // findRequiredViewAsType fails with an error that names the field if the id is missing or the
    // view has another type.
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // These four fields are cleared after the base unbind, so the activity no longer holds these
    // views.
    target.fill_rl = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
