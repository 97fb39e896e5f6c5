/*
 * Binds the two views of a group title row, its title text and its arrow image, onto a
 * ValuationRecyclerViewAdapter.AuctionTileViewHolder, and clears them again on unbind. The
 * constructor looks each view up by id in the row view and casts it to its expected type. unbind
 * nulls both fields and then the target.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding<T extends ValuationRecyclerViewAdapter.AuctionTileViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public ValuationRecyclerViewAdapter$AuctionTileViewHolder_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    paramT.valuationConfigurationTitleTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class));
    paramT.arrow = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.arrow, "field 'arrow'", ImageView.class));
  }

  @CallSuper
  public void unbind()
  {
    ValuationRecyclerViewAdapter.AuctionTileViewHolder localAuctionTileViewHolder = (ValuationRecyclerViewAdapter.AuctionTileViewHolder)this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (localAuctionTileViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    localAuctionTileViewHolder.valuationConfigurationTitleTv = null;
    localAuctionTileViewHolder.arrow = null;
    this.target = null;
  }
}
