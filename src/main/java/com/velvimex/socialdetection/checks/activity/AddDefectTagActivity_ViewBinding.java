/*
 * Binds and unbinds the two views of AddDefectTagActivity. After the base class binds, the
 * constructor finds home_container and bottom_tab_layout in source, and throws if either is
 * missing or has the wrong type. unbind runs the base unbind, then clears both fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class AddDefectTagActivity_ViewBinding<T extends AddDefectTagActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AddDefectTagActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cloud_fragment_container = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'cloud_fragment_container'", FrameLayout.class);
        target.cloud_defect_tab_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'cloud_defect_tab_layout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Nulling the fields drops the activity's references to these views once binding ends.
        target.cloud_fragment_container = null;
        target.cloud_defect_tab_layout = null;
    }
}
