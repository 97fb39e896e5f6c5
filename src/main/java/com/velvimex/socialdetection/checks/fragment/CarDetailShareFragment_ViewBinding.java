/*
 * Attaches the three share rows of a CarDetailShareFragment's layout to its public fields and
 * later clears them. The constructor looks each row up by id in source and throws if one is absent
 * or is not a LinearLayout.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CarDetailShareFragment_ViewBinding<T extends CarDetailShareFragment> implements Unbinder {
  public T target;

  @UiThread
  public CarDetailShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.car_detail_share_circle_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_circle_llyt, "field 'car_detail_share_circle_llyt'", LinearLayout.class);
    target.car_detail_share_friend_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_friend_llyt, "field 'car_detail_share_friend_llyt'", LinearLayout.class);
    target.car_detail_share_cancel_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_share_cancel_llyt, "field 'car_detail_share_cancel_llyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind nulls the three fields and then the stored target, so any second call stops here with
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_detail_share_circle_llyt = null;
    target.car_detail_share_friend_llyt = null;
    target.car_detail_share_cancel_llyt = null;

    this.target = null;
  }
}
