/*
 * Binds the three text views of a content row (item name, selected value and short selection
 * summary) onto a ValuationRecyclerViewAdapter.AuctionViewHolder from its inflated row view, and
 * releases them on unbind. Each lookup is by id and typed as TextView. unbind nulls every bound
 * field and then the target.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public ValuationRecyclerViewAdapter$AuctionViewHolder_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    // A required lookup throws if the row layout has no view with this id, naming the field in the
    // message.
    paramT.valuationConfigurationTitleTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class));
    paramT.valuationSelectedTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.valuation_selected_tv, "field 'valuationSelectedTv'", TextView.class));
    paramT.valuationShortSelectedTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.valuation_short_selected_tv, "field 'valuationShortSelectedTv'", TextView.class));
  }

  @CallSuper
  public void unbind()
  {
    ValuationRecyclerViewAdapter.AuctionViewHolder localAuctionViewHolder = (ValuationRecyclerViewAdapter.AuctionViewHolder)this.target;
    if (localAuctionViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    localAuctionViewHolder.valuationConfigurationTitleTv = null;
    localAuctionViewHolder.valuationSelectedTv = null;
    localAuctionViewHolder.valuationShortSelectedTv = null;
    // Clearing the target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
