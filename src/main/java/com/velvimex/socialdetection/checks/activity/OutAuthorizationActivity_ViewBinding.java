/*
 * Connects OutAuthorizationActivity's view fields to the inflated layout: the constructor finds
 * each view by its id and assigns it to the activity, and unbind clears those fields again.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class OutAuthorizationActivity_ViewBinding<T extends OutAuthorizationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OutAuthorizationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when no view has that id or the view has another type; the
    // quoted field name is used in that error message.
    target.authorization_icon_iv = Utils.findRequiredViewAsType(source, R.id.authorization_icon_iv, "field 'authorization_icon_iv'", ImageView.class);
    target.authorization_title_tv = Utils.findRequiredViewAsType(source, R.id.authorization_title_tv, "field 'authorization_title_tv'", TextView.class);
    target.logoTitle = Utils.findRequiredViewAsType(source, R.id.logo_title, "field 'logoTitle'", RelativeLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.btnlay = Utils.findRequiredViewAsType(source, R.id.btnlay, "field 'btnlay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    // Fields are nulled after the base unbind, so the activity keeps no references to the views
    // once unbound.
    target.authorization_icon_iv = null;
    target.authorization_title_tv = null;
    target.logoTitle = null;
    target.cancelBtn = null;
    target.doneBtn = null;
    target.btnlay = null;
  }
}
