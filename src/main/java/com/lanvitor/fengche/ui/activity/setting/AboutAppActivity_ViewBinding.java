/*
 * Connects AboutAppActivity to its layout. The constructor assigns the two text fields and gives
 * each of four row views a click listener that calls the matching handler on the activity; unbind
 * reverses all of this. The row views are kept in fields only so unbind can later remove their
 * listeners.
 */
package com.lanvitor.fengche.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.swp.setting.R;

public class AboutAppActivity_ViewBinding<T extends AboutAppActivity> implements Unbinder {
  protected T target;

  private View appUrlLayout;

  private View pcUrlLayout;

  private View clearCacheLayout;

  private View updateLayout;

  @UiThread
  public AboutAppActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch shows up at bind time, not at first use.
    target.mUpdateTip = Utils.findRequiredViewAsType(source, R.id.setting_update_tips, "field 'mUpdateTip'", TextView.class);
    target.mCacheTip = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'mCacheTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setting_app_url_layout, "method 'goAppPage'");
    appUrlLayout = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted by the first click has
    // run, so a quick double tap calls goAppPage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAppPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pc_url_layout, "method 'goPCPage'");
    pcUrlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPCPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache_layout, "method 'clearCache'");
    clearCacheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_update_layout, "method 'checkUpdate'");
    updateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes a second call throw instead
    // of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUpdateTip = null;
    target.mCacheTip = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer hold it.
    appUrlLayout.setOnClickListener(null);
    appUrlLayout = null;
    pcUrlLayout.setOnClickListener(null);
    pcUrlLayout = null;
    clearCacheLayout.setOnClickListener(null);
    clearCacheLayout = null;
    updateLayout.setOnClickListener(null);
    updateLayout = null;

    this.target = null;
  }
}
