/*
 * Finds the header and back-button views of HotbrandsActivity by id after the base binding has
 * run, and clears both fields on unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class HotbrandsActivity_ViewBinding<T extends HotbrandsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HotbrandsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has another type; the message
    // names the field.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.header = null;
    target.contactTitleBack = null;
  }
}
