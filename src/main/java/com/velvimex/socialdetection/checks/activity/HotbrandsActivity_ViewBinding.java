/*
 * Binds header and contactTitleBack on HotbrandsActivity from its view tree after the base binding
 * runs, and clears both on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class HotbrandsActivity_ViewBinding<T extends HotbrandsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HotbrandsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the error.
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so both fields can still be nulled once
    // the base binding is done.
    T target = this.target;
    super.unbind();

    target.header = null;
    target.contactTitleBack = null;
  }
}
