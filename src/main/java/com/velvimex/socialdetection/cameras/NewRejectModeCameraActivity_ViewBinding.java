/*
 * Binds the reject-mode camera screen's views into fields of a NewRejectModeCameraActivity and
 * clears them on unbind. The views fall into groups: camera controls and preview, a tip and guide
 * area, a list of taken images, a large image viewer with a defect label, and an add-defect panel
 * with a list, a title and a submit button. The constructor lets the base binding run first, then
 * looks up each view by id and casts it to the declared type. unbind() sets all of them back to
 * null. Both methods must list the same fields.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.otaliastudios.cameraview.CameraView;

/**
 * The type parameter lets subclasses of NewRejectModeCameraActivity share this binding; all
 * assignments go to that instance.
 */
public class NewRejectModeCameraActivity_ViewBinding<T extends NewRejectModeCameraActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public NewRejectModeCameraActivity_ViewBinding(T target, View source) {
    // Views from the parent binding are bound before this screen's own views.
    super(target, source);

    // Each typed lookup fails with an exception when the id is not in the inflated layout or the
    // view there cannot be cast to the requested class. The quoted text is only used to name the
    // field in that message.
    target.camera_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_img_back_iv, "field 'camera_img_back_iv'", ImageView.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_take_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_take_photo_layout, "field 'camera_impl_take_photo_layout'", RelativeLayout.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_take_picture_iv_tip = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv_tip, "field 'camera_take_picture_iv_tip'", ImageView.class);
    target.camera_take_picture_tip = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_tip, "field 'camera_take_picture_tip'", TextView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_back_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_tv, "field 'camera_impl_back_tv'", TextView.class);
    target.camera_impl_image_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_layout, "field 'camera_impl_image_layout'", RelativeLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    // Two preview fields map to ids with other names: camera_preview comes from
    // camera_preview_layout, and camera_preview_new comes from camera_preview_view. Keep these
    // pairs in mind when renaming ids.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'camera_preview'", FrameLayout.class);
    // This lookup requires the view at camera_preview_view to be a CameraView from the cameraview
    // library, not a plain frame.
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    target.camera_impl_guide_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_layout, "field 'camera_impl_guide_layout'", LinearLayout.class);
    target.camera_impl_guide_text = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_text, "field 'camera_impl_guide_text'", TextView.class);
    // This is the only lookup here without a type argument. It checks only that the view exists,
    // so the field can hold any View subclass.
    target.camera_impl_guide_iv = Utils.findRequiredView(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'");
    target.camera_impl_guide_image = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_image, "field 'camera_impl_guide_image'", ImageView.class);
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.ring_car_big_img_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_layout, "field 'ring_car_big_img_defect_layout'", RelativeLayout.class);
    target.ring_car_big_img_defect_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_icon, "field 'ring_car_big_img_defect_icon'", ImageView.class);
    target.ring_car_big_img_defect_text = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_text, "field 'ring_car_big_img_defect_text'", TextView.class);
    target.ring_car_add_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_layout, "field 'ring_car_add_defect_layout'", RelativeLayout.class);
    target.ring_car_add_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_dialog_close, "field 'ring_car_add_defect_dialog_close'", ImageView.class);
    target.ring_car_add_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'ring_car_add_defect_title'", TextView.class);
    // The add-defect options are shown in a RecyclerView, which fits an adapter built on
    // RecyclerView rows such as NewRejectModeAddDefectAdapter.
    target.ring_car_add_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_list, "field 'ring_car_add_defect_list'", RecyclerView.class);
    target.ring_car_add_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit, "field 'ring_car_add_defect_submit'", RelativeLayout.class);
    target.ring_car_add_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit_text, "field 'ring_car_add_defect_submit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is saved in a local before super.unbind(), so the nulling below still reaches the
    // activity if the base drops its reference.
    NewRejectModeCameraActivity target = this.target;
    super.unbind();

    // The nulling follows the binding order above, which makes it easy to check that no field was
    // left out.
    target.camera_img_back_iv = null;
    target.camera_impl_up_iv = null;
    target.camera_switch_iv = null;
    target.camera_impl_fv = null;
    target.camera_impl_take_photo_layout = null;
    target.camera_impl_album_fl = null;
    target.camera_take_picture_iv = null;
    target.camera_take_picture_iv_tip = null;
    target.camera_take_picture_tip = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_back_tv = null;
    target.camera_impl_image_layout = null;
    target.camera_impl_image_lv = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_impl_guide_layout = null;
    target.camera_impl_guide_text = null;
    target.camera_impl_guide_iv = null;
    target.camera_impl_guide_image = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_pv = null;
    target.ring_car_big_img_defect_layout = null;
    target.ring_car_big_img_defect_icon = null;
    target.ring_car_big_img_defect_text = null;
    target.ring_car_add_defect_layout = null;
    target.ring_car_add_defect_dialog_close = null;
    target.ring_car_add_defect_title = null;
    target.ring_car_add_defect_list = null;
    target.ring_car_add_defect_submit = null;
    target.ring_car_add_defect_submit_text = null;
  }
}
