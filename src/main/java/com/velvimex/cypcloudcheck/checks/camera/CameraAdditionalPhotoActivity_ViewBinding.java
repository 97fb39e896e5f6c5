/*
 * Binds views in the activity's layout to CameraAdditionalPhotoActivity fields and later clears
 * them. The constructor runs once on the UI thread, after the layout exists under source. It looks
 * up each ID, checks its type and assigns the view to the matching target field. unbind reverses
 * this by setting the same fields to null and dropping the target. After that the activity must
 * not use those fields, and unbind may run only once per binding.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.PictureTagLayout;

/**
 * The type parameter lets the binding serve the activity or any subclass of it, since it writes
 * only fields that the activity declares.
 */
public class CameraAdditionalPhotoActivity_ViewBinding<T extends CameraAdditionalPhotoActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the binding as already
     * released.
     */
    protected T target;

    /**
     * Marked for the UI thread because it touches views. source must already contain every ID
     * below.
     */
    @UiThread
    public CameraAdditionalPhotoActivity_ViewBinding(T target, View source) {
        // Stored first so that unbind later reaches the same activity whose fields were filled
        // here.
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the ID
        // is absent or the view is not of the given class. A layout missing any one of these IDs
        // stops the binding, and fields assigned before that point stay set.
        target.camera_header_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_take_photo_layout, "field 'camera_header_take_photo_layout'", RelativeLayout.class);
        target.camera_left_iv = Utils.findRequiredViewAsType(source, R.id.camera_left_iv, "field 'camera_left_iv'", ImageView.class);
        target.camera_right_iv = Utils.findRequiredViewAsType(source, R.id.camera_right_iv, "field 'camera_right_iv'", ImageView.class);
        target.camera_header_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_layout, "field 'camera_header_edit_photo_layout'", RelativeLayout.class);
        target.camera_header_edit_photo_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_back_iv, "field 'camera_header_edit_photo_back_iv'", ImageView.class);
        target.camera_header_edit_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_sure_iv, "field 'camera_header_edit_photo_sure_iv'", ImageView.class);
        target.camera_header_delete_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_layout, "field 'camera_header_delete_photo_layout'", RelativeLayout.class);
        target.camera_header_delete_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_sure_iv, "field 'camera_header_delete_photo_sure_iv'", ImageView.class);
        // Here the field name differs from the ID: mCameraLayout is bound to camera_preview, and
        // mFocusView to camera_view_focus on the next line. Renaming an ID means changing it here,
        // not in the field.
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraLayout'", FrameLayout.class);
        // FocusView comes from this same package, which is why it needs no import.
        target.mFocusView = Utils.findRequiredViewAsType(source, R.id.camera_view_focus, "field 'mFocusView'", FocusView.class);
        target.camera_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_take_photo_layout, "field 'camera_take_photo_layout'", RelativeLayout.class);
        target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
        target.camera_sure_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_sure_photo_layout, "field 'camera_sure_photo_layout'", RelativeLayout.class);
        target.camera_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_back_tv, "field 'camera_back_tv'", TextView.class);
        target.camera_sure_remake_tv = Utils.findRequiredViewAsType(source, R.id.camera_sure_remake_tv, "field 'camera_sure_remake_tv'", TextView.class);
        target.camera_next_tv = Utils.findRequiredViewAsType(source, R.id.camera_next_tv, "field 'camera_next_tv'", TextView.class);
        target.camera_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_edit_photo_layout, "field 'camera_edit_photo_layout'", RelativeLayout.class);
        target.phonetic_remarks_ll = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_ll, "field 'phonetic_remarks_ll'", LinearLayout.class);
        target.phonetic_remarks_tv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_tv, "field 'phonetic_remarks_tv'", TextView.class);
        target.phonetic_remarks_iv = Utils.findRequiredViewAsType(source, R.id.phonetic_remarks_iv, "field 'phonetic_remarks_iv'", ImageView.class);
        target.mark_remarks_ll = Utils.findRequiredViewAsType(source, R.id.mark_remarks_ll, "field 'mark_remarks_ll'", LinearLayout.class);
        target.mark_remarks_tv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_tv, "field 'mark_remarks_tv'", TextView.class);
        target.mark_remarks_iv = Utils.findRequiredViewAsType(source, R.id.mark_remarks_iv, "field 'mark_remarks_iv'", ImageView.class);
        target.repair_remarks_ll = Utils.findRequiredViewAsType(source, R.id.repair_remarks_ll, "field 'repair_remarks_ll'", LinearLayout.class);
        target.repair_remarks_iv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_iv, "field 'repair_remarks_iv'", ImageView.class);
        target.repair_remarks_tv = Utils.findRequiredViewAsType(source, R.id.repair_remarks_tv, "field 'repair_remarks_tv'", TextView.class);
        target.voice_remarks_input_ll = Utils.findRequiredViewAsType(source, R.id.voice_remarks_input_ll, "field 'voice_remarks_input_ll'", LinearLayout.class);
        // The only EditText binding. The cast check makes the layout element fail fast if it is
        // some other view type.
        target.voice_remarks_edt = Utils.findRequiredViewAsType(source, R.id.voice_remarks_edt, "field 'voice_remarks_edt'", EditText.class);
        // PictureTagLayout is a custom view, so the layout element must be that class or a
        // subclass for the lookup to pass.
        target.camera_preview_ptl = Utils.findRequiredViewAsType(source, R.id.camera_preview_ptl, "field 'camera_preview_ptl'", PictureTagLayout.class);
        target.camera_course_iv = Utils.findRequiredViewAsType(source, R.id.camera_course_iv, "field 'camera_course_iv'", ImageView.class);
        // Last binding. A new bound field needs a matching line here and a matching null
        // assignment in unbind.
        target.camera_supplementary_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_supplementary_photo_layout, "field 'camera_supplementary_photo_layout'", RelativeLayout.class);
    }

    /**
     * CallSuper requires an overriding unbind to call this one, or these fields would keep their
     * views.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing every bound field means the activity no longer holds references to these views
        // once its view hierarchy is torn down.
        target.camera_header_take_photo_layout = null;
        target.camera_left_iv = null;
        target.camera_right_iv = null;
        target.camera_header_edit_photo_layout = null;
        target.camera_header_edit_photo_back_iv = null;
        target.camera_header_edit_photo_sure_iv = null;
        target.camera_header_delete_photo_layout = null;
        target.camera_header_delete_photo_sure_iv = null;
        target.mCameraLayout = null;
        target.mFocusView = null;
        target.camera_take_photo_layout = null;
        target.camera_take_picture_iv = null;
        target.camera_sure_photo_layout = null;
        target.camera_back_tv = null;
        target.camera_sure_remake_tv = null;
        target.camera_next_tv = null;
        target.camera_edit_photo_layout = null;
        target.phonetic_remarks_ll = null;
        target.phonetic_remarks_tv = null;
        target.phonetic_remarks_iv = null;
        target.mark_remarks_ll = null;
        target.mark_remarks_tv = null;
        target.mark_remarks_iv = null;
        target.repair_remarks_ll = null;
        target.repair_remarks_iv = null;
        target.repair_remarks_tv = null;
        target.voice_remarks_input_ll = null;
        target.voice_remarks_edt = null;
        target.camera_preview_ptl = null;
        target.camera_course_iv = null;
        target.camera_supplementary_photo_layout = null;
        // Cleared last, after all fields, so the check above rejects repeat calls and the binding
        // no longer holds the activity.
        this.target = null;
    }
}
