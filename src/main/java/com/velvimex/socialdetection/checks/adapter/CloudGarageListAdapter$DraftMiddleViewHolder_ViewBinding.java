/*
 * Binds twelve views of a draft-list row to the fields of a DraftMiddleViewHolder, and later
 * clears them. ButterKnife.bind, called from the holder's constructor, finds this class by name
 * and runs its constructor. The constructor looks up each id in the source view and stores the
 * view in the matching target field. unbind reverses this by nulling every field, and it can
 * succeed only once per binding.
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

public class CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding<T extends CloudGarageListAdapter.DraftMiddleViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state afterwards is what marks the binding
   * as spent.
   */
  protected T target;

  @UiThread
  public CloudGarageListAdapter$DraftMiddleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the inflated layout or the view has another type. A layout change therefore fails at bind
    // time, not at first use.
    target.ivDraftboxItemContentImg = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_content_img, "field 'ivDraftboxItemContentImg'", ImageView.class);
    target.tvDraftboxItemContentVin = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_vin, "field 'tvDraftboxItemContentVin'", TextView.class);
    target.tvDraftboxItemContentBrandname = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_brandname, "field 'tvDraftboxItemContentBrandname'", TextView.class);
    target.tvDraftboxItemContentPuttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_puttime, "field 'tvDraftboxItemContentPuttime'", TextView.class);
    target.tvDraftboxItemContentRejecttime = Utils.findRequiredViewAsType(source, R.id.tv_draftbox_item_content_rejecttime, "field 'tvDraftboxItemContentRejecttime'", TextView.class);
    target.rlDraftboxItemContent = Utils.findRequiredViewAsType(source, R.id.rl_draftbox_item_content, "field 'rlDraftboxItemContent'", LinearLayout.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    target.order_tv_bottom = Utils.findRequiredViewAsType(source, R.id.order_tv_bottom, "field 'order_tv_bottom'", TextView.class);
    // This is a plain findRequiredView with no type check, because the line field is declared as a
    // View.
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
    target.iv_draftbox_item_left_img = Utils.findRequiredViewAsType(source, R.id.iv_draftbox_item_left_img, "field 'iv_draftbox_item_left_img'", ImageView.class);
    target.project_number = Utils.findRequiredViewAsType(source, R.id.project_number, "field 'project_number'", TextView.class);
    target.isrush = Utils.findRequiredViewAsType(source, R.id.isrush, "field 'isrush'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDraftboxItemContentImg = null;
    target.tvDraftboxItemContentVin = null;
    target.tvDraftboxItemContentBrandname = null;
    target.tvDraftboxItemContentPuttime = null;
    target.tvDraftboxItemContentRejecttime = null;
    target.rlDraftboxItemContent = null;
    target.slideId = null;
    target.order_tv_bottom = null;
    target.line = null;
    target.iv_draftbox_item_left_img = null;
    target.project_number = null;
    target.isrush = null;

    this.target = null;
  }
}
