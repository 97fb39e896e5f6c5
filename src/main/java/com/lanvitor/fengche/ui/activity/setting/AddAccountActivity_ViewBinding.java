/*
 * Binds AddAccountActivity's name and password fields from the layout and makes the add button
 * call addAccount. unbind clears both fields and detaches the button listener; it may run only
 * once and throws if it is repeated.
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

public class AddAccountActivity_ViewBinding<T extends AddAccountActivity> implements Unbinder {
  protected T target;

  private View addButton;

  @UiThread
  public AddAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Both lookups throw at bind time if the layout lacks the id or the view there is not an
    // EditText.
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.setting_add_account_name, "field 'mAccountName'", EditText.class);
    target.mAccountPassword = Utils.findRequiredViewAsType(source, R.id.setting_add_account_password, "field 'mAccountPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addAccount'");
    addButton = view;
    // The listener is debounced, so a quick double tap submits the account only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountName = null;
    target.mAccountPassword = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    addButton.setOnClickListener(null);
    addButton = null;

    this.target = null;
  }
}
