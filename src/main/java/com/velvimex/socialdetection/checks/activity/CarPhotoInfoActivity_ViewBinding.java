/*
 * Binds the activity's five view fields to their layout ids and sets them back to null on unbind,
 * after the base class has done its own binding and unbinding.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarPhotoInfoActivity_ViewBinding<T extends CarPhotoInfoActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarPhotoInfoActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type.
        target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
        target.car_info_submit = Utils.findRequiredViewAsType(source, R.id.car_info_submit, "field 'car_info_submit'", Button.class);
        target.ll_social_info_views = Utils.findRequiredViewAsType(source, R.id.car_info_big_layout, "field 'll_social_info_views'", LinearLayout.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() runs, and the five fields are then
        // nulled so the activity holds no views.
        CarPhotoInfoActivity target = this.target;

        super.unbind();
        target.cloud_detection_sv = null;
        target.car_info_submit = null;
        target.ll_social_info_views = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
