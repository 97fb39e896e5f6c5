/*
 * Binds each view field of a CameraImplActivity to its layout view, and later releases those
 * fields. The constructor first lets the base binding do its work. It then looks up every id in
 * source, checks that the view exists and has the right type, and stores it on target. unbind runs
 * the base unbind and then sets the same fields back to null. Binding must happen once the
 * activity's layout exists, and unbind undoes it so the activity stops holding the views.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;

/**
 * The type parameter lets this binding accept CameraImplActivity or any subclass while writing
 * fields declared on CameraImplActivity itself.
 */
public class CameraImplActivity_ViewBinding<T extends CameraImplActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * source is the view tree searched for each id, and target is the object whose fields receive
   * the results.
   */
  @UiThread
  public CameraImplActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so any fields it fills are set before the ones below.
    super(target, source);

    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing or the view cannot be cast to the given class. A layout edit that drops or
    // retypes one of these ids therefore fails at bind time instead of leaving a null field.
    target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
    target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
    target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
    target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
    target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
    // FocusView, HackyViewPager and PhotoView are cast like the platform widgets, so the layout
    // may declare these classes or subclasses of them.
    target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
    target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
    target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
    target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
    target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
    target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
    target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
    target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
    target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
    target.camera_impl_photo_complete_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_layout, "field 'camera_impl_photo_complete_layout'", RelativeLayout.class);
    target.camera_impl_photo_complete_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_complete_tv, "field 'camera_impl_photo_complete_tv'", TextView.class);
    target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
    target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source, R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
    target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
    target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
    target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source, R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
    target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
    // The film_detection frame and its three images are bound like the rest, so each of these ids
    // must also exist in the layout.
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, so the clearing below does not depend on
    // this.target once the base class has run.
    T target = this.target;
    super.unbind();

    // Each field set in the constructor is cleared here so the activity no longer holds its views.
    // A field added above needs a matching line in this list.
    target.camera_impl_photo_layout = null;
    target.camera_impl_up_iv = null;
    target.camera_switch_iv = null;
    target.camera_edit_iv = null;
    target.camera_impl_down_iv = null;
    target.camera_impl_fv = null;
    target.camera_impl_album_fl = null;
    target.camera_take_picture_iv = null;
    target.camera_impl_back_fl = null;
    target.camera_impl_image_lv = null;
    target.camera_preview = null;
    target.camera_impl_guide_iv = null;
    target.camera_impl_example_ll = null;
    target.camera_impl_example_hvp = null;
    target.camera_impl_example_close_iv = null;
    target.camera_impl_example_explain_tv = null;
    target.camera_impl_photo_complete_layout = null;
    target.camera_impl_photo_complete_tv = null;
    target.camera_impl_guide_info_tv = null;
    target.example_diagram_right_arrow_iv = null;
    target.camera_see_big_img_layout = null;
    target.camera_see_big_img_back_iv = null;
    target.camera_see_big_img_pv = null;
    target.camera_impl_not_see_iv = null;
    target.film_detection_flayout = null;
    target.film_detection_one_iv = null;
    target.film_detection_two_iv = null;
    target.film_detection_three_iv = null;
  }
}
