/*
 * Binds the pager and the fill layout of MultiEditActivity by id after the base binding, and
 * clears them again on unbind.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class MultiEditActivity_ViewBinding<T extends MultiEditActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public MultiEditActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails at bind time when an id is missing or belongs to another view
    // type.
    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", CustomViewPager.class);
    target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl,"field 'fill_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind so this class's fields can still be cleared through the local.
    T target = this.target;
    super.unbind();

    target.vpGarage = null;
    target.fill_rl = null;
  }
}
