/*
 * Looks up six views by R.id in source and assigns each to the matching package-visible field of
 * an OutAuthorizationActivity, after the base binding has run. findRequiredViewAsType fails when a
 * view is absent or has a different type.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class OutAuthorizationActivity_ViewBinding<T extends OutAuthorizationActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public OutAuthorizationActivity_ViewBinding(T target, View source) {
        super(target, source);
        // The quoted field name is used in the error raised when the id cannot be found.
        target.authorization_icon_iv = Utils.findRequiredViewAsType(source, R.id.authorization_icon_iv, "field 'authorization_icon_iv'", ImageView.class);
        target.authorization_title_tv = Utils.findRequiredViewAsType(source, R.id.authorization_title_tv, "field 'authorization_title_tv'", TextView.class);
        target.logoTitle = Utils.findRequiredViewAsType(source, R.id.logo_title, "field 'logoTitle'", RelativeLayout.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
        target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
        target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() runs, so the view fields can still be
        // cleared afterwards and the activity keeps no references to them.
        T target = this.target;

        super.unbind();

        target.authorization_icon_iv = null;
        target.authorization_title_tv = null;
        target.logoTitle = null;
        target.cancelBtn = null;
        target.doneBtn = null;
        target.btnlay = null;
    }
}
