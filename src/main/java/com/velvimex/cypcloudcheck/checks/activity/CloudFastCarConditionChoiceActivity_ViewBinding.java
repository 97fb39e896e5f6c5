/*
 * Binds the label-choice layout's tip text and RecyclerView into the activity's fields and clears
 * them again. In both directions the base binding runs first, so the inherited fields are handled
 * before these two.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudFastCarConditionChoiceActivity_ViewBinding<T extends CloudFastCarConditionChoiceActivity> extends BaseActivity_ViewBinding<T> {


    @UiThread
    public CloudFastCarConditionChoiceActivity_ViewBinding(T target, View source) {
        super(target, source);


        // findRequiredViewAsType throws when the id is absent from the source view or the view has
        // another type, so both ids must exist with these types.
        target.checkFastConditionChoiceTip = Utils.findRequiredViewAsType(source, R.id.check_fast_condition_choice_tip, "field 'checkFastConditionChoiceTip'", TextView.class);
        target.checkFastCarConditionChoice = Utils.findRequiredViewAsType(source, R.id.check_fast_car_condition_choice, "field 'checkFastCarConditionChoice'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // Saved before super.unbind runs; the field clearing below uses this local copy.
        T target = this.target;
        super.unbind();
        target.checkFastConditionChoiceTip = null;
        target.checkFastCarConditionChoice = null;


    }
}
