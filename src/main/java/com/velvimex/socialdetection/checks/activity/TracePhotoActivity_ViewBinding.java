/*
 * Binds the activity's eight annotated views by id from the source view into its fields, after the
 * base binder's constructor has run, and clears them again on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class TracePhotoActivity_ViewBinding<T extends TracePhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public TracePhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so layout changes must keep these ids and types.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.car_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_submit_layout, "field 'car_photo_submit_layout'", LinearLayout.class);
    target.car_photo_list = Utils.findRequiredViewAsType(source, R.id.trace_photo_list, "field 'car_photo_list'", RecyclerView.class);
    target.car_photo_submit = Utils.findRequiredViewAsType(source, R.id.trace_photo_submit, "field 'car_photo_submit'", Button.class);
    target.car_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_message_layout, "field 'car_photo_reject_message_layout'", RelativeLayout.class);
    target.car_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_suggest, "field 'car_photo_reject_suggest'", TextView.class);
    target.car_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.trace_photo_reject_remark, "field 'car_photo_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() so the fields below can still be
    // reached afterwards.
    TracePhotoActivity target = this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to its views; code that touches them
    // after unbind sees null.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.car_photo_submit_layout = null;
    target.car_photo_list = null;
    target.car_photo_submit = null;
    target.car_photo_reject_message_layout = null;
    target.car_photo_reject_suggest = null;
    target.car_photo_reject_remark = null;
  }
}
