/*
 * Binds CarModelActivity's back-button layout and view stub from the given root view by id, and
 * fails with the field name in its message if a view is missing or of another type; unbind runs
 * the parent's unbind and then clears both fields.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarModelActivity_ViewBinding<T extends CarModelActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarModelActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.appActivityContactsNewViewstub = null;
    target.contactTitleBack = null;
  }
}
