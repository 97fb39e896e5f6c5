/*
 * Connects RingCarDetectionActivity's six view fields to views under the given root by id, and
 * clears them on unbind. Those views are a custom view pager, the previous and next submit
 * layouts, the next-submit label, a custom seek bar and an upload-failure layout. Each lookup
 * throws if its id is missing or the view is not of the stated type, so the layout must contain
 * all six. A field renamed in the activity has to be renamed here too, in both the assignment and
 * the quoted name.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.view.CustomRingCarSeekBar;

public class RingCarDetectionActivity_ViewBinding<T extends RingCarDetectionActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RingCarDetectionActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Most field names differ from their ids, such as mainViewPager for ring_car_viewPager, so
    // changing an id means editing only the R.id part.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.ring_car_viewPager, "field 'mainViewPager'", CustomViewPager.class);
    target.upperSubmit = Utils.findRequiredViewAsType(source, R.id.ring_car_upper_submit_layout, "field 'upperSubmit'", RelativeLayout.class);
    target.nextSubmit = Utils.findRequiredViewAsType(source, R.id.ring_car_next_submit_layout, "field 'nextSubmit'", RelativeLayout.class);
    target.nextSubmitText = Utils.findRequiredViewAsType(source, R.id.ring_car_next_submit, "field 'nextSubmitText'", TextView.class);
    target.ringCarSeekBar = Utils.findRequiredViewAsType(source, R.id.ring_car_seek_bar, "field 'ringCarSeekBar'", CustomRingCarSeekBar.class);
    target.ring_car_upload_fail_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_upload_fail_layout, "field 'ring_car_upload_fail_layout'", LinearLayout.class);
  }

  /**
   * Nulls the same six fields set in the constructor so the activity holds no views after
   * unbinding. A field added to the constructor needs a matching line here.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mainViewPager = null;
    target.upperSubmit = null;
    target.nextSubmit = null;
    target.nextSubmitText = null;
    target.ringCarSeekBar = null;
    target.ring_car_upload_fail_layout = null;
  }
}
