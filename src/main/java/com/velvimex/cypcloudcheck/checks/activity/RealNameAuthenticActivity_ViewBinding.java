/*
 * Binds the five views found in source by id to the activity's fields after the base binding runs;
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind nulls the
 * same five fields after the base unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class RealNameAuthenticActivity_ViewBinding<T extends RealNameAuthenticActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RealNameAuthenticActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.authenticBtn = Utils.findRequiredViewAsType(source, R.id.authentic_btn, "field 'authenticBtn'", Button.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
    target.deleteNameIv = Utils.findRequiredViewAsType(source, R.id.delete_name_iv, "field 'deleteNameIv'", ImageView.class);
    target.deleteIdCardIv = Utils.findRequiredViewAsType(source, R.id.delete_id_card_iv, "field 'deleteIdCardIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind, so the fields below are cleared on this reference
    // whatever the base does to this.target.
    T target = this.target;
    super.unbind();

    target.authenticBtn = null;
    target.realNameEt = null;
    target.idCardEt = null;
    target.deleteNameIv = null;
    target.deleteIdCardIv = null;
  }
}
