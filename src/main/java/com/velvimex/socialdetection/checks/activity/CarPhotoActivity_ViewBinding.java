/*
 * Fills the eight view fields of CarPhotoActivity from the inflated layout and clears them on
 * unbind, after the base binding has handled its own views. Each lookup uses the R ids that match
 * the R2 ids in the activity's @BindView annotations.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class CarPhotoActivity_ViewBinding<T extends CarPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarPhotoActivity_ViewBinding(T target, View source) {
    // super runs first so the base-class views are bound before these;
    // Utils.findRequiredViewAsType throws if a view is missing or has another type, and names the
    // field in its message.
    super(target, source);

    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.car_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_submit_layout, "field 'car_photo_submit_layout'", LinearLayout.class);
    target.car_photo_list = Utils.findRequiredViewAsType(source, R.id.car_photo_list, "field 'car_photo_list'", BaseGridView.class);
    target.car_photo_submit = Utils.findRequiredViewAsType(source, R.id.car_photo_submit, "field 'car_photo_submit'", Button.class);
    target.car_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_message_layout, "field 'car_photo_reject_message_layout'", RelativeLayout.class);
    target.car_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_suggest, "field 'car_photo_reject_suggest'", TextView.class);
    target.car_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.car_photo_reject_remark, "field 'car_photo_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind so the fields can still be cleared
    // afterwards, which drops the references to the views.
    T target = this.target;
    super.unbind();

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
