/*
 * Binds the three text views of an item row holder. The constructor looks up the item title, the
 * selected value and the short defect text by ID in the row view and stores them in the holder's
 * fields. unbind() sets those fields to null and releases the holder. A second unbind() throws
 * because the stored target is already null.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these IDs fails here, when the holder is
    // built, rather than later when a field is used.
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.valuationSelectedTv = Utils.findRequiredViewAsType(source, R.id.valuation_selected_tv, "field 'valuationSelectedTv'", TextView.class);
    target.valuationShortSelectedTv = Utils.findRequiredViewAsType(source, R.id.valuation_short_selected_tv, "field 'valuationShortSelectedTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.valuationSelectedTv = null;
    target.valuationShortSelectedTv = null;

    this.target = null;
  }
}
