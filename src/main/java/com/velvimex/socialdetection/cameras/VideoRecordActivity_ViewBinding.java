/*
 * ButterKnife-style binding for VideoRecordActivity, layered on the base activity binding, which
 * binds its own views first. Three numbered video slots get the same seven views each: thumbnail,
 * label, container, delete icon, status icon, "remade" label and reject-reason text. One
 * reject-reason container is shared by all three slots. unbind clears every one of these fields
 * after the base unbind.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public VideoRecordActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so the inherited views are in place before these lookups
        // start.
        super(target, source);

        // The thumbnail IDs end in "_thumbnail_iv" while the matching fields end in "_camera_iv".
        // Any ID missing from the layout, or bound to another view type, throws with the quoted
        // field description.
        target.first_camera_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_thumbnail_iv, "field 'first_camera_iv'", ImageView.class);
        target.first_camera_tv = Utils.findRequiredViewAsType(source, R.id.first_camera_tv, "field 'first_camera_tv'", TextView.class);
        target.first_camera_fl = Utils.findRequiredViewAsType(source, R.id.first_camera_fl, "field 'first_camera_fl'", LinearLayout.class);
        target.second_camera_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_thumbnail_iv, "field 'second_camera_iv'", ImageView.class);
        target.second_camera_tv = Utils.findRequiredViewAsType(source, R.id.second_camera_tv, "field 'second_camera_tv'", TextView.class);
        target.second_camera_fl = Utils.findRequiredViewAsType(source, R.id.second_camera_fl, "field 'second_camera_fl'", LinearLayout.class);
        target.third_camera_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_thumbnail_iv, "field 'third_camera_iv'", ImageView.class);
        target.third_camera_tv = Utils.findRequiredViewAsType(source, R.id.third_camera_tv, "field 'third_camera_tv'", TextView.class);
        target.third_camera_fl = Utils.findRequiredViewAsType(source, R.id.third_camera_fl, "field 'third_camera_fl'", LinearLayout.class);
        // One container for the reject reasons, not one per slot. The per-slot reason texts follow
        // further down.
        target.reject_reason_ll = Utils.findRequiredViewAsType(source, R.id.reject_reason_ll, "field 'reject_reason_ll'", LinearLayout.class);
        // Delete icons, one per slot, numbered in the same first/second/third order as the
        // thumbnails.
        target.delete_first_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_first_camera_iv, "field 'delete_first_camera_iv'", ImageView.class);
        target.delete_second_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_second_camera_iv, "field 'delete_second_camera_iv'", ImageView.class);
        target.delete_third_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_third_camera_iv, "field 'delete_third_camera_iv'", ImageView.class);
        // Status icons and the remade labels below follow the same three-slot order as the other
        // views.
        target.first_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_status_iv, "field 'first_camera_status_iv'", ImageView.class);
        target.second_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_status_iv, "field 'second_camera_status_iv'", ImageView.class);
        target.third_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_status_iv, "field 'third_camera_status_iv'", ImageView.class);
        target.first_remade_tv = Utils.findRequiredViewAsType(source, R.id.first_remade_tv, "field 'first_remade_tv'", TextView.class);
        target.second_remade_tv = Utils.findRequiredViewAsType(source, R.id.second_remade_tv, "field 'second_remade_tv'", TextView.class);
        target.third_remade_tv = Utils.findRequiredViewAsType(source, R.id.third_remade_tv, "field 'third_remade_tv'", TextView.class);
        // Per-slot reject-reason texts, bound to the same target as the shared container above.
        target.first_reject_reason = Utils.findRequiredViewAsType(source, R.id.first_reject_reason, "field 'first_reject_reason'", TextView.class);
        target.second_reject_reason = Utils.findRequiredViewAsType(source, R.id.second_reject_reason, "field 'second_reject_reason'", TextView.class);
        target.third_reject_reason = Utils.findRequiredViewAsType(source, R.id.third_reject_reason, "field 'third_reject_reason'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below does not
        // depend on this.target after the base unbind has run.
        VideoRecordActivity target = (VideoRecordActivity) this.target;

        super.unbind();

        // Every field bound in the constructor is nulled here. A new view field must be added to
        // both lists, or it keeps its view after unbinding.
        target.first_camera_iv = null;
        target.first_camera_tv = null;
        target.first_camera_fl = null;
        target.second_camera_iv = null;
        target.second_camera_tv = null;
        target.second_camera_fl = null;
        target.third_camera_iv = null;
        target.third_camera_tv = null;
        target.third_camera_fl = null;
        target.reject_reason_ll = null;
        target.delete_first_camera_iv = null;
        target.delete_second_camera_iv = null;
        target.delete_third_camera_iv = null;
        target.first_camera_status_iv = null;
        target.second_camera_status_iv = null;
        target.third_camera_status_iv = null;
        target.first_remade_tv = null;
        target.second_remade_tv = null;
        target.third_remade_tv = null;
        target.first_reject_reason = null;
        target.second_reject_reason = null;
        target.third_reject_reason = null;
    }
}
