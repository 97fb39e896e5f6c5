/*
 * Looks up the label RecyclerView and the submit Button in the source view and stores them in the
 * target activity's fields, after the base class has done its own binding. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind runs the base unbind first and then
 * sets both fields to null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudFastCarConditionChoiceActivity_ViewBinding<T extends CloudFastCarConditionChoiceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CloudFastCarConditionChoiceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.checkFastCarConditionChoice = Utils.findRequiredViewAsType(source, R.id.check_fast_car_condition_choice, "field 'checkFastCarConditionChoice'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.check_fast_car_condition_submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.checkFastCarConditionChoice = null;
    target.submit = null;
  }
}
