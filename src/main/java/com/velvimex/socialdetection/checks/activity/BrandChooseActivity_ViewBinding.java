/*
 * Binds BrandChooseActivity's model list and submit button from the root view after the base
 * binding, and clears both fields on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BrandChooseActivity_ViewBinding<T extends BrandChooseActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BrandChooseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The header's label views and titles are not bound here; BrandChooseActivity looks them up
    // itself in the inflated header.
    target.brand_choose_list = Utils.findRequiredViewAsType(source, R.id.brand_choose_list, "field 'brand_choose_list'", RecyclerView.class);
    target.brand_choose_submit = Utils.findRequiredViewAsType(source, R.id.brand_choose_submit, "field 'brand_choose_submit'", Button.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so both fields can be cleared after super.unbind() has run.
    T target = this.target;
    super.unbind();

    target.brand_choose_list = null;
    target.brand_choose_submit = null;
  }
}
