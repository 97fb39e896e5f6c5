/*
 * Wires the seven views of one draft row into a DraftListAdapter.ViewHolder and later clears them.
 * Each lookup goes by id through findRequiredViewAsType, which throws when the view is absent from
 * the inflated row or is not of the stated class. unbind sets all seven fields back to null and
 * then drops the target, so a binding can be cleared only once.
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

public class DraftListAdapter$ViewHolder_ViewBinding<T extends DraftListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled; unbind reads it and then sets it to null.
   */
  protected T target;

  @UiThread
  public DraftListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_title, "field 'tvDraftboxItemContentTitle'", TextView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentLasttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_lasttime, "field 'tvDraftboxItemContentLasttime'", TextView.class);
    // The row content must be a LinearLayout in the layout, since both the field and this lookup
    // use that class.
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    // The control that DraftListAdapter gives its delete click listener.
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentTitle = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentLasttime = null;
    target.rlDraftboxItemContent = null;
    target.slideId = null;

    this.target = null;
  }
}
