/*
 * Binds the four guide views of NoteGuideImageActivity from a view tree and clears them again;
 * unbind may run only once per binding.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class NoteGuideImageActivity_ViewBinding<T extends NoteGuideImageActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the fields; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public NoteGuideImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type; the string
    // names the field in that error.
    target.car_status_remarks_photo_course_layout = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_layout, "field 'car_status_remarks_photo_course_layout'", RelativeLayout.class);
    target.car_status_remarks_photo_course_vp = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_vp, "field 'car_status_remarks_photo_course_vp'", ViewPager.class);
    target.car_status_remarks_photo_course_btn_ll = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_btn_ll, "field 'car_status_remarks_photo_course_btn_ll'", LinearLayout.class);
    target.car_status_remarks_photo_course_tv = Utils.findRequiredViewAsType(source, R.id.car_status_remarks_photo_course_tv, "field 'car_status_remarks_photo_course_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.car_status_remarks_photo_course_layout = null;
    target.car_status_remarks_photo_course_vp = null;
    target.car_status_remarks_photo_course_btn_ll = null;
    target.car_status_remarks_photo_course_tv = null;

    this.target = null;
  }
}
