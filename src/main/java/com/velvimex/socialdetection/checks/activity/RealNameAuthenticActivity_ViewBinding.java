/*
 * Connects RealNameAuthenticActivity's five view fields to views under the given root by id, and
 * clears them on unbind. The constructor runs the base binding first, then looks up each view with
 * findRequiredViewAsType. That call throws if an id is missing or the view has another type,
 * naming the field in the message.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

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
    // target is copied to a local before super.unbind, so the nulling below still reaches the
    // activity whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.authenticBtn = null;
    target.realNameEt = null;
    target.idCardEt = null;
    target.deleteNameIv = null;
    target.deleteIdCardIv = null;
  }
}
