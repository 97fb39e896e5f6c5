/*
 * Binds the views of NewRejectModeActivity. The constructor finds each view in the source view by
 * resource id and assigns it to the matching public field. unbind runs the base unbind and then
 * clears those fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.utils.ScrollViewWrapper;

public class NewRejectModeActivity_ViewBinding<T extends NewRejectModeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public NewRejectModeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type, so the layout must contain all eight views.
    target.new_reject_mode_scroll = Utils.findRequiredViewAsType(source, R.id.new_reject_mode_scroll, "field 'new_reject_mode_scroll'", ScrollViewWrapper.class);
    target.new_reject_mode_head = Utils.findRequiredViewAsType(source, R.id.new_reject_mode_head, "field 'new_reject_mode_head'", RelativeLayout.class);
    target.big_recyclerView = Utils.findRequiredViewAsType(source, R.id.big_recyclerView, "field 'big_recyclerView'", RecyclerView.class);
    target.new_reject_bottom_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_bottom_layout, "field 'new_reject_bottom_layout'", LinearLayout.class);
    target.new_reject_submit_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_submit_layout, "field 'new_reject_submit_layout'", RelativeLayout.class);
    target.new_reject_submit = Utils.findRequiredViewAsType(source, R.id.new_reject_submit, "field 'new_reject_submit'", TextView.class);
    target.new_reject_video_tip_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_video_tip_layout, "field 'new_reject_video_tip_layout'", LinearLayout.class);
    target.new_reject_video_tip_text = Utils.findRequiredViewAsType(source, R.id.new_reject_video_tip_text, "field 'new_reject_video_tip_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cast before super.unbind runs, so the fields can still be cleared afterwards.
    NewRejectModeActivity target = (NewRejectModeActivity) this.target;

    super.unbind();

    target.new_reject_mode_scroll = null;
    target.new_reject_mode_head = null;
    target.big_recyclerView = null;
    target.new_reject_bottom_layout = null;
    target.new_reject_submit_layout = null;
    target.new_reject_submit = null;
    target.new_reject_video_tip_layout = null;
    target.new_reject_video_tip_text = null;
  }
}
