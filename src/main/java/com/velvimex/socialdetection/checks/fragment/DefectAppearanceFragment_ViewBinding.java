/*
 * Wires the fragment's fourteen public view fields to the views of an inflated layout and clears
 * them again. The constructor runs once per ButterKnife.bind call, looks up each id in the source
 * view and casts it to the field's type. unbind then nulls every field and drops the target, so
 * the fragment must not touch its views after unbinding.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectAppearanceFragment_ViewBinding<T extends DefectAppearanceFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public T target;

  @UiThread
  public DefectAppearanceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.mFrontWindow = Utils.findRequiredViewAsType(source, R.id.front_window, "field 'mFrontWindow'", ImageView.class);
    target.mFrontProtect = Utils.findRequiredViewAsType(source, R.id.car_front_protect, "field 'mFrontProtect'", ImageView.class);
    target.mCarFront = Utils.findRequiredViewAsType(source, R.id.car_front, "field 'mCarFront'", ImageView.class);
    target.mCarFrontRight = Utils.findRequiredViewAsType(source, R.id.car_front_right, "field 'mCarFrontRight'", ImageView.class);
    target.mCarFrontLeft = Utils.findRequiredViewAsType(source, R.id.car_front_left, "field 'mCarFrontLeft'", ImageView.class);
    // These four lookups cast to TransNotClickImageView to match the fragment's door fields; the
    // other ten cast to ImageView.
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
    // A second unbind throws instead of silently repeating, because the first call cleared target
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is reset to null, so any later use of a view field by the fragment fails fast.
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

    // Cleared last so this binding no longer holds the fragment and a repeat call hits the check
    // above.
    this.target = null;
  }
}
