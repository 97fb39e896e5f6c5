/*
 * Binds ChangeAccountsActivity's views to its fields and routes clicks on the add-accounts row to
 * target.addAccounts(), then undoes all of it in unbind. The constructor looks up each view by id
 * inside source and throws, naming the quoted field, if a view is missing or has the wrong type.
 * unbind works only once: it nulls the fields, removes the listener and clears target, so a second
 * call throws.
 */
package com.lanvitor.fengche.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.swp.setting.R;

public class ChangeAccountsActivity_ViewBinding<T extends ChangeAccountsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the clicked view and remove its listener after the target's
   * field has been set to null.
   */
  private View addAccountsView;

  @UiThread
  public ChangeAccountsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accountsRecyclerView = Utils.findRequiredViewAsType(source, R.id.accounts_recycler_view, "field 'accountsRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both a field and a click source;
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.add_accounts_layout, "field 'addAccountsLayout' and method 'addAccounts'");
    target.addAccountsLayout = Utils.castView(view, R.id.add_accounts_layout, "field 'addAccountsLayout'", LinearLayout.class);
    addAccountsView = view;
    // The debouncing listener drops rapid repeat taps, so addAccounts is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAccounts();
      }
    });
    target.tvAddAccount = Utils.findRequiredViewAsType(source, R.id.tv_add_account, "field 'tvAddAccount'", TextView.class);
    // Bound with no type check, so any View at this id is accepted.
    target.addIcon = Utils.findRequiredView(source, R.id.action_bar_workbench_add, "field 'addIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountsRecyclerView = null;
    target.addAccountsLayout = null;
    target.tvAddAccount = null;
    target.addIcon = null;

    addAccountsView.setOnClickListener(null);
    addAccountsView = null;

    this.target = null;
  }
}
