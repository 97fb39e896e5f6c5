/*
 * Binds eight views from a NewVideoActivity layout into that activity's fields and later releases
 * them. The constructor lets the base class bind first, then looks each view up by id under the
 * given root and casts it. unbind lets the base class unbind, then nulls the same eight fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class NewVideoActivityOld_ViewBinding<T extends NewVideoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public NewVideoActivityOld_ViewBinding(T activity, View view) {
        super(activity, view);
        // findRequiredViewAsType throws if the id is absent or the view has another class, so a
        // layout missing any of these ids fails here; the quoted text only names the field in that
        // error.
        activity.have_data_layout = Utils.findRequiredViewAsType(view, R.id.new_video_have_data, "field 'have_data_layout'", RelativeLayout.class);
        // The empty-state field uses the shared check_empty_view_layout id.
        activity.no_data_layout = Utils.findRequiredViewAsType(view, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
        activity.new_video_submit_layout = Utils.findRequiredViewAsType(view, R.id.new_video_submit_layout, "field 'new_video_submit_layout'", LinearLayout.class);
        activity.new_video_list = Utils.findRequiredViewAsType(view, R.id.new_video_list, "field 'new_video_list'", RecyclerView.class);
        activity.new_video_submit = Utils.findRequiredViewAsType(view, R.id.new_video_submit, "field 'new_video_submit'", Button.class);
        activity.new_video_reject_message_layout = Utils.findRequiredViewAsType(view, R.id.new_video_reject_message_layout, "field 'new_video_reject_message_layout'", RelativeLayout.class);
        activity.new_video_reject_suggest = Utils.findRequiredViewAsType(view, R.id.new_video_reject_suggest, "field 'new_video_reject_suggest'", TextView.class);
        activity.new_video_reject_remark = Utils.findRequiredViewAsType(view, R.id.new_video_reject_remark, "field 'new_video_reject_remark'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before the base unbind, and the fields are cleared through
        // it.
        NewVideoActivity activity = (NewVideoActivity) target;
        super.unbind();
        activity.have_data_layout = null;
        activity.no_data_layout = null;
        activity.new_video_submit_layout = null;
        activity.new_video_list = null;
        activity.new_video_submit = null;
        activity.new_video_reject_message_layout = null;
        activity.new_video_reject_suggest = null;
        activity.new_video_reject_remark = null;
    }
}
