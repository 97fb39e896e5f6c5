/*
 * Connects RingCarSeePhotoActivity's twenty view fields to views under the given root by id, and
 * clears every one of them on unbind. The views fall into four groups: the toolbar with title,
 * back and delete; the photo area with reject text, pager, labels and photo number; the bottom bar
 * with change-defect and take-photo actions; and a change-defect panel with close, title, list and
 * submit. Each lookup throws if its id is missing or the view is not of the stated type, naming
 * the field in the message. So a layout that drops any one of these views fails at bind time, not
 * later on use.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class RingCarSeePhotoActivity_ViewBinding<T extends RingCarSeePhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RingCarSeePhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Ids mix two prefixes, ring_car_see_photo_ for most and see_photo_ for the icons, texts and
    // panel parts. Field names often drop the prefix, such as toolbar_title for
    // ring_car_see_photo_toolbar_title, so match ids by the R.id part rather than by the field
    // name.
    target.ring_car_see_photo_toolbar = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar, "field 'ring_car_see_photo_toolbar'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.toolbar_delete = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_toolbar_delete, "field 'toolbar_delete'", ImageView.class);
    target.photo_reject_text = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_reject_text, "field 'photo_reject_text'", TextView.class);
    // The pager is bound as HackyViewPager and the labels as LabelsView, so the layout must
    // declare those custom classes, not plain framework views, or the type check throws.
    target.photo_viewPager = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_viewPager, "field 'photo_viewPager'", HackyViewPager.class);
    target.photo_labels = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_labels, "field 'photo_labels'", LabelsView.class);
    target.photo_number = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_photo_number, "field 'photo_number'", TextView.class);
    // The bottom bar and its two actions: each action is a LinearLayout holding an icon and a text
    // bound separately, which lets the activity change them one by one.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.bottom_change_defect = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_change_defect, "field 'bottom_change_defect'", LinearLayout.class);
    target.bottom_change_defect_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_icon, "field 'bottom_change_defect_icon'", ImageView.class);
    target.bottom_change_defect_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_text, "field 'bottom_change_defect_text'", TextView.class);
    target.bottom_take_photo = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_bottom_take_photo, "field 'bottom_take_photo'", LinearLayout.class);
    target.bottom_take_photo_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_icon, "field 'bottom_take_photo_icon'", ImageView.class);
    target.bottom_take_photo_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_text, "field 'bottom_take_photo_text'", TextView.class);
    // The change-defect panel is a RelativeLayout holding a close icon, a title, a RecyclerView
    // list and a submit layout. All of it is bound up front even while the panel is not shown.
    target.change_defect_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_see_photo_change_defect_layout, "field 'change_defect_layout'", RelativeLayout.class);
    target.change_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_close, "field 'change_defect_dialog_close'", ImageView.class);
    target.change_defect_title = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_title, "field 'change_defect_title'", TextView.class);
    target.change_defect_dialog_list = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_list, "field 'change_defect_dialog_list'", RecyclerView.class);
    target.change_defect_dialog_submit = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_submit, "field 'change_defect_dialog_submit'", RelativeLayout.class);
  }

  /**
   * Captures target before super.unbind, then nulls the fields in the same order they were bound.
   * Any field added above needs its own line here so the activity releases it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ring_car_see_photo_toolbar = null;
    target.toolbar_title = null;
    target.toolbar_back = null;
    target.toolbar_delete = null;
    target.photo_reject_text = null;
    target.photo_viewPager = null;
    target.photo_labels = null;
    target.photo_number = null;
    target.bottom_layout = null;
    target.bottom_change_defect = null;
    target.bottom_change_defect_icon = null;
    target.bottom_change_defect_text = null;
    target.bottom_take_photo = null;
    target.bottom_take_photo_icon = null;
    target.bottom_take_photo_text = null;
    target.change_defect_layout = null;
    target.change_defect_dialog_close = null;
    target.change_defect_title = null;
    target.change_defect_dialog_list = null;
    target.change_defect_dialog_submit = null;
  }
}
