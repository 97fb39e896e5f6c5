/*
 * Connects the view fields of a CloudGarageListAdapter.ValueFinishViewHolder to the views of one
 * finished-row layout, and releases them again. The constructor resolves each id in the source
 * view and assigns the typed result to the holder. unbind() nulls those fields and then the holder
 * reference, so a binding can be cleared only once. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name followed by _ViewBinding.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding<T extends CloudGarageListAdapter.ValueFinishViewHolder> implements Unbinder {
  /**
   * Holder receiving the views. It is null once unbind() has run.
   */
  protected T target;

  @UiThread
  public CloudGarageListAdapter$ValueFinishViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or its view has the wrong class. The
    // quoted text names the field in that error.
    target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
    // This image field is resolved from loading_default_img, not from iv_draftbox_item_content_img
    // as in the draft-row binding.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind gets past this check. Later calls throw because target is already
    // null.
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

    // Dropping the holder last makes the null check above reject any repeat call.
    this.target = null;
  }
}
