/*
 * Binds the two views of a title row holder. The constructor looks up the title text and arrow
 * image by ID in the row view and stores them in the holder's fields. unbind() sets both fields to
 * null and drops the holder reference, so it may run only once per binding.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionTileViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.arrow = null;

    this.target = null;
  }
}
