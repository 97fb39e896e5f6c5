/*
 * Binds ProcessPhotoActivity's ten view fields, covering the data and empty layouts, the photo
 * grid, the submit controls and the reject message views, to views found by id under the given
 * source. unbind clears the same ten fields after the base binding unbinds. Every lookup is
 * required, so the layout must contain each id with the expected view type.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class ProcessPhotoActivity_ViewBinding<T extends ProcessPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ProcessPhotoActivity_ViewBinding(T target, View source) {
    // Fields declared on the base activity are bound there before these.
    super(target, source);

    // The field names differ from some ids: have_data_layout comes from process_photo_have_data.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_have_data, "field 'have_data_layout'", RelativeLayout.class);
    // no_data_layout uses check_empty_view_layout, the same id PowerActivity binds as
    // checkEmptyViewLayout.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    // The grid is looked up as BaseGridView, so that id must hold that exact view class or a
    // subclass.
    target.process_photo_list = Utils.findRequiredViewAsType(source, R.id.process_photo_list, "field 'process_photo_list'", BaseGridView.class);
    target.process_photo_not_found_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_not_found_layout, "field 'process_photo_not_found_layout'", RelativeLayout.class);
    target.process_photo_submit_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_submit_layout, "field 'process_photo_submit_layout'", LinearLayout.class);
    // The checkbox and the submit button inside process_photo_submit_layout are bound as separate
    // fields.
    target.process_photo_checkbox = Utils.findRequiredViewAsType(source, R.id.process_photo_checkbox, "field 'process_photo_checkbox'", CheckBox.class);
    target.process_photo_submit = Utils.findRequiredViewAsType(source, R.id.process_photo_submit, "field 'process_photo_submit'", Button.class);
    // The reject message layout and its suggestion and remark text views are bound separately, so
    // each can be changed on its own.
    target.process_photo_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_message_layout, "field 'process_photo_reject_message_layout'", RelativeLayout.class);
    target.process_photo_reject_suggest = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_suggest, "field 'process_photo_reject_suggest'", TextView.class);
    target.process_photo_reject_remark = Utils.findRequiredViewAsType(source, R.id.process_photo_reject_remark, "field 'process_photo_reject_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind runs, so these fields can still be cleared
    // afterwards.
    ProcessPhotoActivity target = (ProcessPhotoActivity) this.target;
    super.unbind();

    // Nulling each field releases the view references held by the activity.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.process_photo_list = null;
    target.process_photo_not_found_layout = null;
    target.process_photo_submit_layout = null;
    target.process_photo_checkbox = null;
    target.process_photo_submit = null;
    target.process_photo_reject_message_layout = null;
    target.process_photo_reject_suggest = null;
    target.process_photo_reject_remark = null;
  }
}
