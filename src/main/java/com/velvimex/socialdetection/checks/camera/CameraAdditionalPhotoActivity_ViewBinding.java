/*
 * Binds the views of the additional-photo camera screen to the fields of a
 * CameraAdditionalPhotoActivity and clears them again. The constructor looks up each view by its
 * resource id inside the given root view and stores it, with its type, in the matching field of
 * the target. unbind sets each of those same fields back to null and then drops the target. The
 * two must run in that order, and unbind may run only once, because a second call finds the target
 * gone and throws. Any view added to or removed from this screen needs a matching line in both
 * places.
 */
package com.velvimex.socialdetection.checks.camera;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

/**
 * @des : 补拍
 */
public class CameraAdditionalPhotoActivity_ViewBinding<T extends CameraAdditionalPhotoActivity> implements Unbinder {
    /**
     * This is the bound activity. It is held until unbind clears it, which releases this binding's
     * hold on the activity and also marks the binding as spent.
     */
    protected T target;

    /**
     * Utils.findRequiredViewAsType throws when an id is missing from source or the view has
     * another type, and its message names the field. A layout lacking any of these views therefore
     * fails here at bind time, not later on a null field.
     */
    @UiThread
    public CameraAdditionalPhotoActivity_ViewBinding(T target, View source) {
        // The target is stored first so that unbind has the reference it needs; the lookups below
        // only write into the target's fields.
        this.target = target;

        target.camera_header_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_take_photo_layout, "field 'camera_header_take_photo_layout'", RelativeLayout.class);
        target.camera_left_iv = Utils.findRequiredViewAsType(source, R.id.camera_left_iv, "field 'camera_left_iv'", ImageView.class);
        target.camera_right_iv = Utils.findRequiredViewAsType(source, R.id.camera_right_iv, "field 'camera_right_iv'", ImageView.class);
        target.camera_header_edit_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_layout, "field 'camera_header_edit_photo_layout'", RelativeLayout.class);
        target.camera_header_edit_photo_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_back_iv, "field 'camera_header_edit_photo_back_iv'", ImageView.class);
        target.camera_header_edit_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_edit_photo_sure_iv, "field 'camera_header_edit_photo_sure_iv'", ImageView.class);
        target.camera_header_delete_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_layout, "field 'camera_header_delete_photo_layout'", RelativeLayout.class);
        target.camera_header_delete_photo_sure_iv = Utils.findRequiredViewAsType(source, R.id.camera_header_delete_photo_sure_iv, "field 'camera_header_delete_photo_sure_iv'", ImageView.class);
        // Here the field name differs from its id: mCameraLayout takes R.id.camera_preview, and
        // mFocusView below takes R.id.camera_view_focus. When changing the layout, search by id,
        // not by field name.
        target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraLayout'", FrameLayout.class);
        // FocusView is resolved from this package, so the view under this id must be a FocusView
        // or a subclass of it, or the lookup throws.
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
        target.voice_remarks_edt = Utils.findRequiredViewAsType(source, R.id.voice_remarks_edt, "field 'voice_remarks_edt'", EditText.class);
        // The view under camera_preview_ptl must be a PictureTagLayout from the checks.view
        // package, or a subclass of it.
        target.camera_preview_ptl = Utils.findRequiredViewAsType(source, R.id.camera_preview_ptl, "field 'camera_preview_ptl'", PictureTagLayout.class);
        target.camera_course_iv = Utils.findRequiredViewAsType(source, R.id.camera_course_iv, "field 'camera_course_iv'", ImageView.class);
        target.camera_supplementary_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_supplementary_photo_layout, "field 'camera_supplementary_photo_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guards against a second unbind: after the first call the target is null, so a
        // repeat call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound in the constructor is cleared here so the activity no longer holds
        // views of a torn-down layout. A field bound above but missed here would keep its view
        // referenced.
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

        // Dropping the reference last releases the activity and makes the null check above reject
        // any repeat call.
        this.target = null;
    }
}
