/*
 * Connects CheckDiagnoseActivity's annotated fields to views in the inflated layout, and clears
 * them again on unbind. The constructor lets the base binding run first, then looks up each view
 * by id.
 */
package com.velvimex.socialdetection.diagnose;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CheckDiagnoseActivity_ViewBinding<T extends CheckDiagnoseActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CheckDiagnoseActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mBlueToothConnectBtn = Utils.findRequiredViewAsType(source, R.id.blue_tooth_connect_btn, "field 'mBlueToothConnectBtn'", Button.class);
        target.mBlueToothShowTv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_show_tv, "field 'mBlueToothShowTv'", TextView.class);
        target.mBlueToothSv = Utils.findRequiredViewAsType(source, R.id.blue_tooth_sv, "field 'mBlueToothSv'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind, so these fields can still be cleared
        // even if the base class drops its reference.
        T target = this.target;

        super.unbind();
        target.mBlueToothConnectBtn = null;
        target.mBlueToothShowTv = null;
        target.mBlueToothSv = null;
    }
}
