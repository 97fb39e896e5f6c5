/*
 * Generated view binding that looks up this activity's five views in the inflated layout and
 * assigns them to its fields after the base binding's constructor, then nulls them again on
 * unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class OtherDefectEditPhotoActivity_ViewBinding<T extends OtherDefectEditPhotoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtherDefectEditPhotoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if an ID is missing or its view has another type; the
        // string names the field in that error.
        target.other_edit_cancle = Utils.findRequiredViewAsType(source, R.id.other_edit_cancle, "field 'other_edit_cancle'", TextView.class);
        target.other_edit_delete = Utils.findRequiredViewAsType(source, R.id.other_edit_delete, "field 'other_edit_delete'", TextView.class);
        target.other_edit_all = Utils.findRequiredViewAsType(source, R.id.other_edit_all, "field 'other_edit_all'", TextView.class);
        target.other_edit_no_data_tip = Utils.findRequiredViewAsType(source, R.id.other_edit_no_data_tip, "field 'other_edit_no_data_tip'", TextView.class);
        target.other_edit_list = Utils.findRequiredViewAsType(source, R.id.other_edit_list, "field 'other_edit_list'", BaseGridView.class);
    }

    @Override
    public void unbind() {
        // A local reference is kept before super.unbind, so the clears below do not depend on
        // this.target afterwards.
        T target = this.target;
        super.unbind();

        // Nulling the fields drops the activity's references to the unbound views.
        target.other_edit_cancle = null;
        target.other_edit_delete = null;
        target.other_edit_all = null;
        target.other_edit_no_data_tip = null;
        target.other_edit_list = null;
    }
}
