/*
 * Fills the three view fields of BlueToothActivity from the source view after the base binding
 * runs, and clears them again on unbind. Butter Knife's findRequiredViewAsType throws an exception
 * naming the field when an ID is missing or the view has a different type.
 */
package com.velvimex.cypcloudcheck.bluetooth;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BlueToothActivity_ViewBinding<T extends BlueToothActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BlueToothActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.blue_tooth_connect_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'blue_tooth_connect_btn'", Button.class);
    target.blue_tooth_get_btn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_get_btn, "field 'blue_tooth_get_btn'", Button.class);
    target.blue_tooth_show_tv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'blue_tooth_show_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local before super.unbind(), so the fields can still be set to null
    // afterwards.
    T target = this.target;
    super.unbind();

    target.blue_tooth_connect_btn = null;
    target.blue_tooth_get_btn = null;
    target.blue_tooth_show_tv = null;
  }
}
