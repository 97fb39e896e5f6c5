/*
 * Looks up each of the thirteen image views by id in the inflated layout and assigns it to the
 * matching public field of the fragment; unbind later sets all thirteen back to null. The
 * constructor does the whole lookup at once, and one instance can be unbound only once.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class DefectInterTrimFragment_ViewBinding<T extends DefectInterTrimFragment> implements Unbinder {
  /**
   * The fragment whose fields are assigned; unbind sets it to null, which marks the binding as
   * cleared.
   */
  public T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view is not an
   * ImageView. The quoted field name appears in that error message, so the layout and the field
   * list must stay in step.
   */
  @UiThread
  public DefectInterTrimFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mInstrumentDesk = Utils.findRequiredViewAsType(source, R.id.instrument_desk, "field 'mInstrumentDesk'", ImageView.class);
    target.mStall = Utils.findRequiredViewAsType(source, R.id.stall, "field 'mStall'", ImageView.class);
    target.mLeftFrontSeat = Utils.findRequiredViewAsType(source, R.id.left_front_seat, "field 'mLeftFrontSeat'", ImageView.class);
    target.mRightFrontSeat = Utils.findRequiredViewAsType(source, R.id.right_front_seat, "field 'mRightFrontSeat'", ImageView.class);
    target.mLeftFrontDoor = Utils.findRequiredViewAsType(source, R.id.left_front_door, "field 'mLeftFrontDoor'", ImageView.class);
    target.mLeftBackDoor = Utils.findRequiredViewAsType(source, R.id.left_back_door, "field 'mLeftBackDoor'", ImageView.class);
    target.mRightFrontDoor = Utils.findRequiredViewAsType(source, R.id.right_front_door, "field 'mRightFrontDoor'", ImageView.class);
    target.mRightBackDoor = Utils.findRequiredViewAsType(source, R.id.right_back_door, "field 'mRightBackDoor'", ImageView.class);
    target.mTrimCarTop = Utils.findRequiredViewAsType(source, R.id.trim_car_top, "field 'mTrimCarTop'", ImageView.class);
    target.mInterTrimTrunk = Utils.findRequiredViewAsType(source, R.id.inter_trim_trunk, "field 'mInterTrimTrunk'", ImageView.class);
    target.mBackSeatLeft = Utils.findRequiredViewAsType(source, R.id.back_seat_left, "field 'mBackSeatLeft'", ImageView.class);
    target.mBackSeatRight = Utils.findRequiredViewAsType(source, R.id.back_seat_right, "field 'mBackSeatRight'", ImageView.class);
    target.mBackSeatThird = Utils.findRequiredViewAsType(source, R.id.back_seat_third, "field 'mBackSeatThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the views; any later click or
    // setSelectedPhoto call would then hit null fields.
    target.mInstrumentDesk = null;
    target.mStall = null;
    target.mLeftFrontSeat = null;
    target.mRightFrontSeat = null;
    target.mLeftFrontDoor = null;
    target.mLeftBackDoor = null;
    target.mRightFrontDoor = null;
    target.mRightBackDoor = null;
    target.mTrimCarTop = null;
    target.mInterTrimTrunk = null;
    target.mBackSeatLeft = null;
    target.mBackSeatRight = null;
    target.mBackSeatThird = null;

    // Clearing the stored target is what makes a repeated unbind throw.
    this.target = null;
  }
}
