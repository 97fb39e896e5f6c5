/*
 * Binds ChangePWActivity's three password fields and routes taps on the save button through a
 * debouncing listener to target.savePassword(). The constructor throws if any id is missing or has
 * the wrong type. unbind nulls the fields, removes the click listener and clears target, so
 * calling it twice throws.
 */
package com.lanvitor.fengche.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.swp.setting.R;

public class ChangePWActivity_ViewBinding<T extends ChangePWActivity> implements Unbinder {
  protected T target;

  /**
   * The save button has no field on the target, so this reference is the only way unbind can
   * remove its listener.
   */
  private View savePasswordView;

  @UiThread
  public ChangePWActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.setting_change_pw_oldPassword, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.setting_change_pw_newPassword, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.setting_change_pw_confirmPassword, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'savePassword'");
    savePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, so a repeat call fails here instead of
    // causing a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;

    savePasswordView.setOnClickListener(null);
    savePasswordView = null;

    this.target = null;
  }
}
