/*
 * Attaches an OtherDefectActivity to the views of its layout covering a photo grid, an empty
 * state, a rejection message, an AI message and submit controls. The constructor runs the base
 * binding, then resolves twelve fields by id under the root view and casts each to its field type.
 * unbind runs the base unbinding, then nulls those twelve fields. The root must contain every id,
 * and unbind belongs after construction.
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

public class OtherDefectActivity_ViewBinding<T extends OtherDefectActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtherDefectActivity_ViewBinding(T activity, View view) {
        super(activity, view);
        // The grid field is bound to the cloud_detection_additional_photo_belv id and typed as the
        // project's BaseGridView, so the layout must hold that view class there. A missing id or
        // another class throws with the quoted field name.
        activity.expand_lv_item_open_plat_form_child_bgv = Utils.findRequiredViewAsType(view, R.id.cloud_detection_additional_photo_belv, "field 'expand_lv_item_open_plat_form_child_bgv'", BaseGridView.class);
        activity.checkEmptyViewImg = Utils.findRequiredViewAsType(view, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        activity.checkEmptyReload = Utils.findRequiredViewAsType(view, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        activity.checkEmptyViewLayout = Utils.findRequiredViewAsType(view, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        // The three fire_defect_ fields take their views from the defect_reject_ ids.
        activity.fire_defect_reject_message_layout = Utils.findRequiredViewAsType(view, R.id.defect_reject_message_layout, "field 'fire_defect_reject_message_layout'", RelativeLayout.class);
        activity.fire_defect_reject_suggest = Utils.findRequiredViewAsType(view, R.id.defect_reject_suggest, "field 'fire_defect_reject_suggest'", TextView.class);
        activity.fire_defect_reject_remark = Utils.findRequiredViewAsType(view, R.id.defect_reject_remark, "field 'fire_defect_reject_remark'", TextView.class);
        activity.ai_message_layout = Utils.findRequiredViewAsType(view, R.id.ai_message_layout, "field 'ai_message_layout'", RelativeLayout.class);
        activity.ai_message_layout_content = Utils.findRequiredViewAsType(view, R.id.ai_message_layout_content, "field 'ai_message_layout_content'", TextView.class);
        activity.ai_message_layout_button = Utils.findRequiredViewAsType(view, R.id.ai_message_layout_button, "field 'ai_message_layout_button'", TextView.class);
        // other_submit is typed as a TextView and social_defect_waterz_doneBtn as a
        // RelativeLayout. Each cast must match the layout's view or binding fails.
        activity.other_submit = Utils.findRequiredViewAsType(view, R.id.other_submit, "field 'other_submit'", TextView.class);
        activity.social_defect_waterz_doneBtn = Utils.findRequiredViewAsType(view, R.id.social_defect_waterz_doneBtn, "field 'social_defect_waterz_doneBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is taken from target before the base unbind runs, and the nulling below
        // goes through this local.
        OtherDefectActivity otherDefectActivity = (OtherDefectActivity) target;
        super.unbind();
        otherDefectActivity.expand_lv_item_open_plat_form_child_bgv = null;
        otherDefectActivity.checkEmptyViewImg = null;
        otherDefectActivity.checkEmptyReload = null;
        otherDefectActivity.checkEmptyViewLayout = null;
        otherDefectActivity.fire_defect_reject_message_layout = null;
        otherDefectActivity.fire_defect_reject_suggest = null;
        otherDefectActivity.fire_defect_reject_remark = null;
        otherDefectActivity.ai_message_layout = null;
        otherDefectActivity.ai_message_layout_content = null;
        otherDefectActivity.ai_message_layout_button = null;
        otherDefectActivity.other_submit = null;
        otherDefectActivity.social_defect_waterz_doneBtn = null;
    }
}
