/*
 * Binds the views of AdditionalCameraGuideActivity by resource ID into its public fields, after
 * the base binding has handled the inherited ones. unbind runs the base unbind and then nulls the
 * same seven fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;

public class AdditionalCameraGuideActivity_ViewBinding<T extends AdditionalCameraGuideActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AdditionalCameraGuideActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an error naming the field when a view is missing or has
        // the wrong type, so a layout change that drops one of these IDs fails at bind time.
        target.mAdditionalTipsTv = Utils.findRequiredViewAsType(source, R.id.additional_tips_tv, "field 'mAdditionalTipsTv'", TextView.class);
        target.mAdditionalCloseTv = Utils.findRequiredViewAsType(source, R.id.additional_close_tv, "field 'mAdditionalCloseTv'", Button.class);
        target.mAdditionalPhotoGuide = Utils.findRequiredViewAsType(source, R.id.additional_photo_guide, "field 'mAdditionalPhotoGuide'", TabLayout.class);
        target.mAdditionalPhotoExampleHvp = Utils.findRequiredViewAsType(source, R.id.additional_photo_example_hvp, "field 'mAdditionalPhotoExampleHvp'", TabViewPager.class);
        target.addtion_title = Utils.findRequiredViewAsType(source, R.id.addtion_title, "field 'addtion_title'", RelativeLayout.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, which may clear the stored
        // reference, so the fields can still be reset afterwards.
        T target = this.target;

        super.unbind();

        // Nulling the fields lets the activity drop its references to the old views; any later use
        // of them meets null.
        target.mAdditionalTipsTv = null;
        target.mAdditionalCloseTv = null;
        target.mAdditionalPhotoGuide = null;
        target.mAdditionalPhotoExampleHvp = null;
        target.addtion_title = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
