/*
 * Connects four views of the login layout to LoginActivity: taps on the sign-in button, agreement
 * toggle and forget-password link call attemptLogin, agreementService and forgetPassWord, and an
 * editor action on the password field returns editPassword's result. Each view is kept so unbind
 * can detach its listener; unbind then clears the target, so a second call throws
 * IllegalStateException.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.swp.login.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

  public T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming the bound method in its
    // message. DebouncingOnClickListener drops a click arriving right after another, so a double
    // tap does not start two logins.
    view = Utils.findRequiredView(source, R.id.login_sign_in, "method 'attemptLogin'");
    loginSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.attemptLogin();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_img, "method 'agreementService'");
    agreementImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.agreementService();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'forgetPassWord'");
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.forgetPassWord();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
        view = Utils.findRequiredView(source, R.id.login_password, "method 'editPassword'");
        loginPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id p1 is passed on; the returned value tells the TextView whether the
        // action was consumed.
        return target.editPassword(p1);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    loginSignInView.setOnClickListener(null);
    loginSignInView = null;
    agreementImgView.setOnClickListener(null);
    agreementImgView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
      ((TextView) loginPasswordView).setOnEditorActionListener(null);
      loginPasswordView = null;

    this.target = null;
  }

  private View loginSignInView;
  private View agreementImgView;
  private View loginForgetView;
    private View loginPasswordView;
}
