/*
 * Binds the views of RingCarCameraActivity's layout to the activity's fields and clears them on
 * unbind. After the base binding runs, the constructor resolves each id within source and assigns
 * the view to the matching target field. These cover the camera controls and preview, the
 * full-size image viewer, the add-defect panel with its RecyclerView, and a tip panel hosting a
 * BridgeWebView. unbind calls the base unbind and then nulls the same fields, so the two lists
 * must be kept in step.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.otaliastudios.cameraview.CameraView;

/**
 * T is bounded by RingCarCameraActivity, so a binding for a subclass of that activity can extend
 * this one.
 */
public class RingCarCameraActivity_ViewBinding<T extends RingCarCameraActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Every lookup is required: a missing id, or a view of another class, makes ButterKnife throw an
   * IllegalStateException quoting the field. That aborts construction and leaves the remaining
   * fields unset. Base fields are bound first by the super call.
   */
  @UiThread
  public RingCarCameraActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.camera_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_img_back_iv, "field 'camera_img_back_iv'", ImageView.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    // FocusView is the custom class from the checks.camera package, and the layout element must be
    // that class or a subclass for the class check to pass.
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
    target.camera_right_bottom_tip = Utils.findRequiredViewAsType(source, R.id.camera_right_bottom_tip, "field 'camera_right_bottom_tip'", RelativeLayout.class);
    // The two preview fields use ids that differ from their names. camera_preview is the
    // FrameLayout camera_preview_layout, and camera_preview_new is the CameraView
    // camera_preview_view.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'camera_preview'", FrameLayout.class);
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_view, "field 'camera_preview_new'", CameraView.class);
    // Unlike the others, this lookup uses findRequiredView, which only checks that the view exists
    // and does no class check. The layout may therefore use any view type for this id.
    target.camera_impl_guide_iv = Utils.findRequiredView(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'");
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    // The full-size viewer's container and its PhotoView are both required, even when no image is
    // enlarged.
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.ring_car_big_img_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_layout, "field 'ring_car_big_img_defect_layout'", RelativeLayout.class);
    target.ring_car_big_img_defect_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_icon, "field 'ring_car_big_img_defect_icon'", ImageView.class);
    target.ring_car_big_img_defect_text = Utils.findRequiredViewAsType(source, R.id.ring_car_big_img_defect_text, "field 'ring_car_big_img_defect_text'", TextView.class);
    target.ring_car_add_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_layout, "field 'ring_car_add_defect_layout'", RelativeLayout.class);
    target.ring_car_add_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_dialog_close, "field 'ring_car_add_defect_dialog_close'", ImageView.class);
    target.ring_car_add_defect_title = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_title, "field 'ring_car_add_defect_title'", TextView.class);
    target.ring_car_add_defect_list = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_list, "field 'ring_car_add_defect_list'", RecyclerView.class);
    target.ring_car_add_defect_submit = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit, "field 'ring_car_add_defect_submit'", RelativeLayout.class);
    target.ring_car_add_defect_submit_text = Utils.findRequiredViewAsType(source, R.id.ring_car_add_defect_submit_text, "field 'ring_car_add_defect_submit_text'", TextView.class);
    target.ring_car_left_tip_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_layout, "field 'ring_car_left_tip_layout'", RelativeLayout.class);
    // The tip panel's BridgeWebView comes from the jsbridge library; binding only stores the
    // reference and loads nothing into it.
    target.ring_car_left_tip_webView = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_webView, "field 'ring_car_left_tip_webView'", BridgeWebView.class);
    target.ring_car_left_tip_dialog_close = Utils.findRequiredViewAsType(source, R.id.ring_car_left_tip_dialog_close, "field 'ring_car_left_tip_dialog_close'", ImageView.class);
  }

  /**
   * Clears the fields assigned in the constructor after the base unbind, so the activity drops its
   * references to these views, including the CameraView and the web view.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, so the clearing below still
    // reaches the activity whatever the base class does with this.target.
    T target = this.target;

    super.unbind();

    target.camera_img_back_iv = null;
    target.camera_impl_up_iv = null;
    target.camera_switch_iv = null;
    target.camera_impl_down_iv = null;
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
    target.camera_right_bottom_tip = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    // This field is cleared like the typed ones, even though it was bound without a class check.
    target.camera_impl_guide_iv = null;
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
    target.ring_car_left_tip_layout = null;
    target.ring_car_left_tip_webView = null;
    target.ring_car_left_tip_dialog_close = null;
  }
}
