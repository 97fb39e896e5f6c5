/*
 * Connects CameraAccidentActivity's view fields to the views of its layout, and disconnects them
 * again. The constructor lets the base binding run first, then looks up each id in source in turn
 * and stores the view, cast to the given type, in the matching field of target. unbind calls the
 * base unbind and then sets those fields to null. A lookup that finds no view, or a view of
 * another type, stops construction with an exception, so the layout behind source must hold every
 * id listed here.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.otaliastudios.cameraview.CameraView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.camera.FocusView;
import com.velvimex.socialdetection.checks.photoview.PhotoView;
import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * Binds each annotated view field of CameraAccidentActivity to its layout id; every lookup is required.
 */
public class CameraAccidentActivity_ViewBinding<T extends CameraAccidentActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Runs on the UI thread, with source as the root holding the inflated layout; once it returns,
   * every field below is set.
   */
  @UiThread
  public CameraAccidentActivity_ViewBinding(T target, View source) {
    // Base fields are bound before this class's own, so a missing base view fails before any
    // lookup here.
    super(target, source);

    // The quoted text only names the field in the exception message; the id and the class decide
    // which view is found and how it is cast.
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    // BaseGridView is this module's own view class, so the layout must use it, or a subclass of
    // it, at this id.
    target.cloud_defect_item_type_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_defect_item_type_bgv, "field 'cloud_defect_item_type_bgv'", BaseGridView.class);
    // Both camera_preview and camera_preview_new are required, so the layout must contain a
    // FrameLayout and a CameraView at these two ids.
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    target.camera_preview_new = Utils.findRequiredViewAsType(source, R.id.camera_preview_new, "field 'camera_preview_new'", CameraView.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
    target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    // This must be a ListView; a list of another kind at this id, such as a RecyclerView, makes
    // the cast fail.
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    // PhotoView here, FocusView and HackyViewPager below come from the checks packages, and the
    // layout must declare these same classes or their subclasses.
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_photo_complete_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_layout, "field 'camera_impl_photo_complete_layout'", RelativeLayout.class);
    target.camera_impl_photo_complete_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_tv, "field 'camera_impl_photo_complete_tv'", TextView.class);
    target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
    target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    // Unlike camera_impl_up_iv above, this id is bound as a LinearLayout; each id carries its own
    // type, so similar names do not imply similar views.
    target.camera_impl_up_iv_type = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type, "field 'camera_impl_up_iv_type'", LinearLayout.class);
    target.camera_impl_up_iv_type_open = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_open, "field 'camera_impl_up_iv_type_open'", Button.class);
    target.camera_impl_up_iv_type_close = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_close, "field 'camera_impl_up_iv_type_close'", Button.class);
    // This is the last lookup; if any earlier lookup throws, the fields after the failing one stay
    // unset.
    target.camera_impl_up_iv_type_long = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv_type_long, "field 'camera_impl_up_iv_type_long'", Button.class);
  }

  /**
   * Undoes the constructor: after this call the activity holds none of these views, so code that
   * runs later must not use them.
   */
  @Override
  public void unbind() {
    // Taken before super.unbind() so that the clearing below works on the same activity, whatever
    // the base unbind does to this.target.
    T target = this.target;

    // The base fields are released first, in the same order as the constructor, where they were
    // bound first.
    super.unbind();

    // Each field set in the constructor is cleared here; a field added there needs a matching line
    // in this list, or the view it holds outlives the binding.
    target.film_detection_one_iv = null;
    target.film_detection_two_iv = null;
    target.film_detection_three_iv = null;
    target.film_detection_flayout = null;
    target.example_diagram_right_arrow_iv = null;
    target.cloud_defect_item_type_bgv = null;
    target.camera_preview = null;
    target.camera_preview_new = null;
    target.camera_take_picture_iv = null;
    target.camera_impl_not_see_iv = null;
    target.camera_impl_guide_iv = null;
    target.camera_switch_iv = null;
    target.camera_impl_image_lv = null;
    target.camera_impl_up_iv = null;
    target.camera_impl_down_iv = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_album_fl = null;
    target.camera_impl_guide_info_tv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_pv = null;
    target.camera_see_big_img_back_iv = null;
    target.camera_impl_fv = null;
    target.camera_impl_photo_complete_layout = null;
    target.camera_impl_photo_complete_tv = null;
    target.camera_impl_photo_layout = null;
    target.camera_edit_iv = null;
    target.camera_impl_example_hvp = null;
    target.camera_impl_example_explain_tv = null;
    target.camera_impl_example_ll = null;
    target.camera_impl_example_close_iv = null;
    target.camera_impl_up_iv_type = null;
    target.camera_impl_up_iv_type_open = null;
    target.camera_impl_up_iv_type_close = null;
    target.camera_impl_up_iv_type_long = null;
  }
}
