/*
 * ButterKnife binder for DefectItemValueActivity. After the base binding, the constructor assigns
 * the RecyclerView defect_item_value and the Button iv_ensure to their fields, and fails with the
 * field name in the message if either is missing or of the wrong type. unbind keeps the target,
 * runs the base unbind, then nulls both fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DefectItemValueActivity_ViewBinding<T extends DefectItemValueActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DefectItemValueActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mDefectItemValueLV = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'mDefectItemValueLV'", RecyclerView.class);
        target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'mIvEnsure'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mDefectItemValueLV = null;
        target.mIvEnsure = null;
    }
}
