/*
 * Binds the three share rows of a CarDetailShareFragment to views found by id in the dialog
 * layout, and clears them again in unbind. findRequiredViewAsType throws IllegalStateException if
 * an id is missing or holds a view of another type.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class CarDetailShareFragment_ViewBinding<T extends CarDetailShareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.car_detail_share_circle_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_circle_llyt, "field 'car_detail_share_circle_llyt'", LinearLayout.class);
    target.car_detail_share_friend_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_friend_llyt, "field 'car_detail_share_friend_llyt'", LinearLayout.class);
    target.car_detail_share_cancel_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_cancel_llyt, "field 'car_detail_share_cancel_llyt'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the target reference is cleared only after the
    // three fields have been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_share_circle_llyt = null;
    target.car_detail_share_friend_llyt = null;
    target.car_detail_share_cancel_llyt = null;

    this.target = null;
  }
}
