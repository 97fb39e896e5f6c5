/*
 * Binds CarModelActivity's view stub and back-button layout by id after the base bindings, and
 * nulls both fields on unbind. Each lookup throws if the view is missing or has another class.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarModelActivity_ViewBinding<T extends CarModelActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarModelActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
        target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so both fields can still be cleared.
        T target = this.target;
        super.unbind();

        target.appActivityContactsNewViewstub = null;
        target.contactTitleBack = null;
    }
}
