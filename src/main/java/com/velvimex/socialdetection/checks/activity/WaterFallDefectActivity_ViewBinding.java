/*
 * Looks up each bound view of WaterFallDefectActivity by id in the given root view. Each view must
 * exist with the expected type, and is then assigned to its public field. unbind runs the base
 * unbind and then clears those same fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class WaterFallDefectActivity_ViewBinding<T extends WaterFallDefectActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * The base binding is set up first; findRequiredViewAsType fails with the quoted field name when
   * a view is missing or of another type.
   */
  @UiThread public WaterFallDefectActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.social_defect_water_bgv = Utils.findRequiredViewAsType(source,
        R.id.social_defect_water_bgv, "field 'social_defect_water_bgv'", BaseGridView.class);
    target.social_defect_waterz_doneBtn = Utils.findRequiredViewAsType(source,
        R.id.social_defect_waterz_doneBtn,"field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
    target.fill_rl=Utils.findRequiredViewAsType(source,
            R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    target.checkEmptyViewImg=Utils.findRequiredViewAsType(source,
        R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload=Utils.findRequiredViewAsType(source,
        R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout=Utils.findRequiredViewAsType(source,
        R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    // The three reject fields bind to the ids defect_reject_message_layout, defect_reject_suggest
    // and defect_reject_remark, so the layout must contain those ids.
    target.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(source,
        R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
    target.fire_defect_reject_suggest = Utils.findRequiredViewAsType(source,
        R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
    target.fire_defect_reject_remark = Utils.findRequiredViewAsType(source,
        R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
  }

  @Override public void unbind() {
    // Keeps a local copy of the target before the base unbind runs, so clearing the fields below
    // does not depend on what the base does with its own reference.
    T target = this.target;
    super.unbind();

    // Each field bound in the constructor is nulled here, so the activity stops holding view
    // references after unbinding.
    target.social_defect_water_bgv = null;
    target.social_defect_waterz_doneBtn = null;
    target.fill_rl = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.fire_defect_reject_message_layout = null;
    target.fire_defect_reject_suggest = null;
    target.fire_defect_reject_remark = null;
  }
}
