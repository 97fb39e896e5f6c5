/*
 * ButterKnife binder that, after the base binding, assigns the required RecyclerView with ID
 * defect_item to mDefectItemLV and fails if that view is missing or of another type; unbind runs
 * the base unbind and then clears the field.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DefectItemActivity_ViewBinding<T extends DefectItemActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DefectItemActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mDefectItemLV = Utils.findRequiredViewAsType(source, R.id.defect_item, "field 'mDefectItemLV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mDefectItemLV = null;
    }
}
