/*
 * Connects the fragment's fourteen annotated image fields to views found in an inflated layout,
 * and later clears them. The constructor looks up each id under source and assigns the view
 * straight to the target's field, so those fields cannot be private. unbind nulls the same fields
 * and then drops the target, so it can be called only once per binding.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment_ViewBinding<T extends DefectAppearanceFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public DefectAppearanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; otherwise Butter
    // Knife throws and names the field from the quoted description.
    target.mFrontWindow = Utils.findRequiredViewAsType(source, R.id.front_window, "field 'mFrontWindow'", ImageView.class);
    target.mFrontProtect = Utils.findRequiredViewAsType(source, R.id.car_front_protect, "field 'mFrontProtect'", ImageView.class);
    target.mCarFront = Utils.findRequiredViewAsType(source, R.id.car_front, "field 'mCarFront'", ImageView.class);
    target.mCarFrontRight = Utils.findRequiredViewAsType(source, R.id.car_front_right, "field 'mCarFrontRight'", ImageView.class);
    target.mCarFrontLeft = Utils.findRequiredViewAsType(source, R.id.car_front_left, "field 'mCarFrontLeft'", ImageView.class);
    target.mCarDoorLeft = Utils.findRequiredViewAsType(source, R.id.car_door_left_1, "field 'mCarDoorLeft'", TransNotClickImageView.class);
    target.mCarLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_left_2, "field 'mCarLeftBackDoor'", TransNotClickImageView.class);
    target.mCarDoorRight = Utils.findRequiredViewAsType(source, R.id.car_door_right_1, "field 'mCarDoorRight'", TransNotClickImageView.class);
    target.mCarRightBackDoor = Utils.findRequiredViewAsType(source, R.id.car_door_right_2, "field 'mCarRightBackDoor'", TransNotClickImageView.class);
    target.mCarBackLeft = Utils.findRequiredViewAsType(source, R.id.car_back_left, "field 'mCarBackLeft'", ImageView.class);
    target.mCarBackRight = Utils.findRequiredViewAsType(source, R.id.car_back_right, "field 'mCarBackRight'", ImageView.class);
    target.mCarBottom = Utils.findRequiredViewAsType(source, R.id.car_bottom, "field 'mCarBottom'", ImageView.class);
    target.mBackProtect = Utils.findRequiredViewAsType(source, R.id.car_back_protect, "field 'mBackProtect'", ImageView.class);
    target.mCarTop = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mCarTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrontWindow = null;
    target.mFrontProtect = null;
    target.mCarFront = null;
    target.mCarFrontRight = null;
    target.mCarFrontLeft = null;
    target.mCarDoorLeft = null;
    target.mCarLeftBackDoor = null;
    target.mCarDoorRight = null;
    target.mCarRightBackDoor = null;
    target.mCarBackLeft = null;
    target.mCarBackRight = null;
    target.mCarBottom = null;
    target.mBackProtect = null;
    target.mCarTop = null;

    // Dropping the reference releases the fragment from this binding and makes any later unbind
    // fail the check above.
    this.target = null;
  }
}
