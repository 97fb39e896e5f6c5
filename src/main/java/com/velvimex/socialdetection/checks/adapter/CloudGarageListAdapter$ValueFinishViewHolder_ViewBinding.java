/*
 * Binds eleven views of the finished-row layout to a ValueFinishViewHolder, and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor locates this class by name and runs its
 * constructor. Each lookup reads one id from the source view and writes the matching holder field.
 * unbind nulls the same set of fields and then drops the target, so it works only once.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding<T extends CloudGarageListAdapter.ValueFinishViewHolder> implements Unbinder {
  /**
   * Stays non-null until unbind. The guard in unbind checks for its null state.
   */
  protected T target;

  @UiThread
  public CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException with the quoted field name.
    // Every id here must therefore exist in the layout passed as source.
    target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
    // The field ivDraftboxItemContentImg is filled from loading_default_img, not from the image id
    // used by the draft holder.
    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.loading_default_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvValuationlistItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_valuationlist_item_content_title, "field 'tvValuationlistItemContentTitle'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentLicencename = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_licencename, "field 'tvDraftboxItemContentLicencename'", TextView.class);
    target.tvDraftboxItemContentPrice = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_price, "field 'tvDraftboxItemContentPrice'", TextView.class);
    target.tvValuelistFinishTimedescribe = Utils.findRequiredViewAsType(source, R.id.tv_valuelist_finish_timedescribe, "field 'tvValuelistFinishTimedescribe'", TextView.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    target.mRlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'mRlDraftboxItemContent'", LinearLayout.class);
    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the final step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_tv_bottom = null;
    target.iv_draftbox_item_left_img = null;
    target.ivDraftboxItemContentImg = null;
    target.tvValuationlistItemContentTitle = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentLicencename = null;
    target.tvDraftboxItemContentPrice = null;
    target.tvValuelistFinishTimedescribe = null;
    target.slideId = null;
    target.mRlDraftboxItemContent = null;
    target.isrush = null;

    this.target = null;
  }
}
