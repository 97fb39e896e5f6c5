/*
 * Connects the photo entry activity's layout views to its fields, and later clears them. The
 * constructor runs the base binding, then resolves each id in the source view, casts the result to
 * the expected class, and stores it on the target; several fields are named differently from their
 * ids. The views fall into groups for the data/empty switch, a reject message, photo and detection
 * sections with status labels, a seven-position ring of car images, and grading, remark and submit
 * controls. unbind() runs the base unbind and then nulls every field the constructor set.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.CloudScrollView;

/**
 * T is bounded by the photo activity, so the binding serves that activity or any subclass, and the
 * base binding carries its target.
 */
public class SocialDetectionEntryPhotoActivity_ViewBinding<T extends SocialDetectionEntryPhotoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The annotation marks the constructor for the UI thread only, because it reads the view
   * hierarchy and writes the results into fields of the activity.
   */
  @UiThread
  public SocialDetectionEntryPhotoActivity_ViewBinding(T target, View source) {
    // The base lookups finish before any field below is assigned; if one of the lookups below then
    // throws, the fields assigned before it remain set on the target.
    super(target, source);

    // The field name does not match the id, so the layout must hold cloud_detection_entry_sv, and
    // it must be a CloudScrollView or a subclass of it, or the lookup throws.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'have_data_layout'", CloudScrollView.class);
    // This field and have_data_layout bind the two alternative content areas; the empty-state id
    // check_empty_view_layout is the one the entry activity's binding stores as
    // checkEmptyViewLayout.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    // The reject message area has a container and two text views, suggest and remark, which are
    // bound separately so their texts can be set while the container is shown or hidden.
    target.photo_top_reject_message_layout = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_message_layout, "field 'photo_top_reject_message_layout'", RelativeLayout.class);
    target.photo_top_reject_suggest = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_suggest, "field 'photo_top_reject_suggest'", TextView.class);
    target.photo_top_reject_remark = Utils.findRequiredViewAsType(source, R.id.photo_top_reject_remark, "field 'photo_top_reject_remark'", TextView.class);
    // Each section layout bound from here down to film_layout has a matching *_status TextView
    // bound further on, from process_photo_status to film_status.
    target.process_photo_layout = Utils.findRequiredViewAsType(source, R.id.process_photo_layout, "field 'process_photo_layout'", LinearLayout.class);
    target.car_photo_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_layout, "field 'car_photo_layout'", LinearLayout.class);
    target.trace_photo_layout = Utils.findRequiredViewAsType(source, R.id.trace_photo_layout, "field 'trace_photo_layout'", LinearLayout.class);
    target.car_photo_info_layout = Utils.findRequiredViewAsType(source, R.id.car_photo_info_layout, "field 'car_photo_info_layout'", LinearLayout.class);
    target.new_video_layout = Utils.findRequiredViewAsType(source, R.id.new_video_layout, "field 'new_video_layout'", LinearLayout.class);
    target.hardware_detection_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_layout, "field 'hardware_detection_layout'", LinearLayout.class);
    // This id and the next two carry a hardware_detection_ prefix that the field names drop, so a
    // search by field name will not find them in the layout.
    target.ecu_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_layout, "field 'ecu_layout'", LinearLayout.class);
    target.configure_fault_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_configure_fault_layout, "field 'configure_fault_layout'", LinearLayout.class);
    target.film_layout = Utils.findRequiredViewAsType(source, R.id.hardware_detection_film_layout, "field 'film_layout'", LinearLayout.class);
    // The defect information section holds the car ring and the grading, condition, remark,
    // urgency, maintenance and insurance controls bound below it.
    target.defect_information_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_layout, "field 'defect_information_layout'", LinearLayout.class);
    // The id is defect_information_ring_car_layout, but the field is ring_car_layout, the
    // container for the seven positions that follow.
    target.ring_car_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_ring_car_layout, "field 'ring_car_layout'", LinearLayout.class);
    // Every ring position binds the same four views in the same order: an ImageView for the car
    // part, a RelativeLayout holding its marker, then the marker's icon and text. Seven positions
    // are bound (left front, left behind, car behind, right behind, right front, car front, car
    // bottom), which gives 28 lookups.
    target.ring_car_left_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_img, "field 'ring_car_left_front_img'", ImageView.class);
    // The point views are the per-position marker; a missing one of any of the seven positions
    // fails the whole binding, not just that position.
    target.ring_car_left_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_layout, "field 'ring_car_left_front_point_layout'", RelativeLayout.class);
    target.ring_car_left_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_icon, "field 'ring_car_left_front_point_icon'", ImageView.class);
    target.ring_car_left_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_left_front_point_text, "field 'ring_car_left_front_point_text'", TextView.class);
    target.ring_car_left_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_img, "field 'ring_car_left_behind_img'", ImageView.class);
    target.ring_car_left_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_layout, "field 'ring_car_left_behind_point_layout'", RelativeLayout.class);
    target.ring_car_left_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_icon, "field 'ring_car_left_behind_point_icon'", ImageView.class);
    target.ring_car_left_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_left_behind_point_text, "field 'ring_car_left_behind_point_text'", TextView.class);
    target.ring_car_car_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_img, "field 'ring_car_car_behind_img'", ImageView.class);
    target.ring_car_car_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_layout, "field 'ring_car_car_behind_point_layout'", RelativeLayout.class);
    target.ring_car_car_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_icon, "field 'ring_car_car_behind_point_icon'", ImageView.class);
    target.ring_car_car_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_behind_point_text, "field 'ring_car_car_behind_point_text'", TextView.class);
    target.ring_car_right_behind_img = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_img, "field 'ring_car_right_behind_img'", ImageView.class);
    target.ring_car_right_behind_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_layout, "field 'ring_car_right_behind_point_layout'", RelativeLayout.class);
    target.ring_car_right_behind_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_icon, "field 'ring_car_right_behind_point_icon'", ImageView.class);
    target.ring_car_right_behind_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_right_behind_point_text, "field 'ring_car_right_behind_point_text'", TextView.class);
    target.ring_car_right_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_img, "field 'ring_car_right_front_img'", ImageView.class);
    target.ring_car_right_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_layout, "field 'ring_car_right_front_point_layout'", RelativeLayout.class);
    target.ring_car_right_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_icon, "field 'ring_car_right_front_point_icon'", ImageView.class);
    target.ring_car_right_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_right_front_point_text, "field 'ring_car_right_front_point_text'", TextView.class);
    target.ring_car_car_front_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_img, "field 'ring_car_car_front_img'", ImageView.class);
    target.ring_car_car_front_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_layout, "field 'ring_car_car_front_point_layout'", RelativeLayout.class);
    target.ring_car_car_front_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_icon, "field 'ring_car_car_front_point_icon'", ImageView.class);
    target.ring_car_car_front_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_front_point_text, "field 'ring_car_car_front_point_text'", TextView.class);
    target.ring_car_car_bottom_img = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_img, "field 'ring_car_car_bottom_img'", ImageView.class);
    target.ring_car_car_bottom_point_layout = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_layout, "field 'ring_car_car_bottom_point_layout'", RelativeLayout.class);
    target.ring_car_car_bottom_point_icon = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_icon, "field 'ring_car_car_bottom_point_icon'", ImageView.class);
    target.ring_car_car_bottom_point_text = Utils.findRequiredViewAsType(source, R.id.ring_car_car_bottom_point_text, "field 'ring_car_car_bottom_point_text'", TextView.class);
    // The id carries the defect_information_ prefix and the field drops it; likewise the next id
    // ends in _layout but the field is quick_choose_car_condition, without the suffix.
    target.quick_grading_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_quick_grading_layout, "field 'quick_grading_layout'", LinearLayout.class);
    target.quick_choose_car_condition = Utils.findRequiredViewAsType(source, R.id.defect_information_quick_choose_car_condition_layout, "field 'quick_choose_car_condition'", LinearLayout.class);
    target.car_remarks_layout = Utils.findRequiredViewAsType(source, R.id.defect_information_car_condition_remarks_layout, "field 'car_remarks_layout'", RelativeLayout.class);
    target.i_need_urgent_layout = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_layout, "field 'i_need_urgent_layout'", LinearLayout.class);
    target.maintenance_layout = Utils.findRequiredViewAsType(source, R.id.maintenance_layout, "field 'maintenance_layout'", RelativeLayout.class);
    target.insurance_layout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'insurance_layout'", RelativeLayout.class);
    target.defect_detection_others_framelayout = Utils.findRequiredViewAsType(source, R.id.defect_detection_others_framelayout, "field 'defect_detection_others_framelayout'", FrameLayout.class);
    // The grid uses the BaseGridView class, so the view under defect_detection_quick_grading_grid
    // must be a BaseGridView or a subclass, and a plain GridView in the layout makes this cast
    // throw.
    target.quickGradView = Utils.findRequiredViewAsType(source, R.id.defect_detection_quick_grading_grid, "field 'quickGradView'", BaseGridView.class);
    target.new_car_condition_label_ll = Utils.findRequiredViewAsType(source, R.id.new_car_condition_label_ll, "field 'new_car_condition_label_ll'", LinearLayout.class);
    target.defect_info_car_condition_remarks_title = Utils.findRequiredViewAsType(source, R.id.defect_info_car_condition_remarks_title, "field 'defect_info_car_condition_remarks_title'", TextView.class);
    // The remark EditText is the field that holds text typed by the user; its title and its
    // container car_remarks_layout are bound as separate fields.
    target.defect_info_car_condition_remarks_edt = Utils.findRequiredViewAsType(source, R.id.defect_info_car_condition_remarks_edt, "field 'defect_info_car_condition_remarks_edt'", EditText.class);
    // Unlike the other urgency views this is a CheckBox, so the layout must keep a CheckBox (or
    // subclass) under i_need_urgent_checkbox.
    target.i_need_urgent_checkbox = Utils.findRequiredViewAsType(source, R.id.i_need_urgent_checkbox, "field 'i_need_urgent_checkbox'", CheckBox.class);
    // The maintenance and insurance rows each bind an icon and a text inside their own
    // RelativeLayout bound above, in the same pattern.
    target.maintenance_icon = Utils.findRequiredViewAsType(source, R.id.maintenance_icon, "field 'maintenance_icon'", ImageView.class);
    target.maintenance_text = Utils.findRequiredViewAsType(source, R.id.maintenance_text, "field 'maintenance_text'", TextView.class);
    target.insurance_icon = Utils.findRequiredViewAsType(source, R.id.insurance_icon, "field 'insurance_icon'", ImageView.class);
    target.insurance_text = Utils.findRequiredViewAsType(source, R.id.insurance_text, "field 'insurance_text'", TextView.class);
    // The field name drops the social_detection_photo_ prefix of the id; the view must be a
    // Button.
    target.big_submit = Utils.findRequiredViewAsType(source, R.id.social_detection_photo_big_submit, "field 'big_submit'", Button.class);
    // These status labels pair one-to-one with the section layouts bound above, and the three
    // hardware ones again use ids with the hardware_detection_ prefix.
    target.process_photo_status = Utils.findRequiredViewAsType(source, R.id.process_photo_status, "field 'process_photo_status'", TextView.class);
    target.car_photo_status = Utils.findRequiredViewAsType(source, R.id.car_photo_status, "field 'car_photo_status'", TextView.class);
    target.trace_photo_status = Utils.findRequiredViewAsType(source, R.id.trace_photo_status, "field 'trace_photo_status'", TextView.class);
    target.car_photo_info_status = Utils.findRequiredViewAsType(source, R.id.car_photo_info_status, "field 'car_photo_info_status'", TextView.class);
    target.new_video_status = Utils.findRequiredViewAsType(source, R.id.new_video_status, "field 'new_video_status'", TextView.class);
    target.ecu_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_ecu_status, "field 'ecu_status'", TextView.class);
    target.configure_fault_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_configure_fault_status, "field 'configure_fault_status'", TextView.class);
    target.film_status = Utils.findRequiredViewAsType(source, R.id.hardware_detection_film_status, "field 'film_status'", TextView.class);
    // The voice container for the remarks is bound at the end, apart from the other remark views,
    // and its id carries the defect_info_car_condition_remarks_ prefix.
    target.car_remarks_voice_layout = Utils.findRequiredViewAsType(source, R.id.defect_info_car_condition_remarks_voice_layout, "field 'car_remarks_voice_layout'", RelativeLayout.class);
    // sdk_version is the last lookup, so a layout that lacks only this id still fails the binding
    // after all the other fields have been set.
    target.sdk_version = Utils.findRequiredViewAsType(source, R.id.sdk_version, "field 'sdk_version'", TextView.class);
  }

  @Override
  public void unbind() {
    // Capturing the target in a local before super.unbind() keeps the nulling below from depending
    // on what the base does to this.target.
    SocialDetectionEntryPhotoActivity target = (SocialDetectionEntryPhotoActivity) this.target;
    // The base unbinds first, and the fields of this class are cleared after it.
    super.unbind();

    // The fields are nulled in the same order they were assigned, so comparing the two lists line
    // by line shows any view that would stay referenced after unbind.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.photo_top_reject_message_layout = null;
    target.photo_top_reject_suggest = null;
    target.photo_top_reject_remark = null;
    target.process_photo_layout = null;
    target.car_photo_layout = null;
    target.trace_photo_layout = null;
    target.car_photo_info_layout = null;
    target.new_video_layout = null;
    target.hardware_detection_layout = null;
    target.ecu_layout = null;
    target.configure_fault_layout = null;
    target.film_layout = null;
    target.defect_information_layout = null;
    target.ring_car_layout = null;
    // The 28 ring fields are cleared in the same seven-by-four order as they were bound.
    target.ring_car_left_front_img = null;
    target.ring_car_left_front_point_layout = null;
    target.ring_car_left_front_point_icon = null;
    target.ring_car_left_front_point_text = null;
    target.ring_car_left_behind_img = null;
    target.ring_car_left_behind_point_layout = null;
    target.ring_car_left_behind_point_icon = null;
    target.ring_car_left_behind_point_text = null;
    target.ring_car_car_behind_img = null;
    target.ring_car_car_behind_point_layout = null;
    target.ring_car_car_behind_point_icon = null;
    target.ring_car_car_behind_point_text = null;
    target.ring_car_right_behind_img = null;
    target.ring_car_right_behind_point_layout = null;
    target.ring_car_right_behind_point_icon = null;
    target.ring_car_right_behind_point_text = null;
    target.ring_car_right_front_img = null;
    target.ring_car_right_front_point_layout = null;
    target.ring_car_right_front_point_icon = null;
    target.ring_car_right_front_point_text = null;
    target.ring_car_car_front_img = null;
    target.ring_car_car_front_point_layout = null;
    target.ring_car_car_front_point_icon = null;
    target.ring_car_car_front_point_text = null;
    target.ring_car_car_bottom_img = null;
    target.ring_car_car_bottom_point_layout = null;
    target.ring_car_car_bottom_point_icon = null;
    target.ring_car_car_bottom_point_text = null;
    target.quick_grading_layout = null;
    target.quick_choose_car_condition = null;
    target.car_remarks_layout = null;
    target.i_need_urgent_layout = null;
    target.maintenance_layout = null;
    target.insurance_layout = null;
    target.defect_detection_others_framelayout = null;
    // quickGradView is the only camel-case field in this list; the name matches the field exactly,
    // not the id defect_detection_quick_grading_grid.
    target.quickGradView = null;
    target.new_car_condition_label_ll = null;
    target.defect_info_car_condition_remarks_title = null;
    target.defect_info_car_condition_remarks_edt = null;
    target.i_need_urgent_checkbox = null;
    target.maintenance_icon = null;
    target.maintenance_text = null;
    target.insurance_icon = null;
    target.insurance_text = null;
    target.big_submit = null;
    target.process_photo_status = null;
    target.car_photo_status = null;
    target.trace_photo_status = null;
    target.car_photo_info_status = null;
    target.new_video_status = null;
    target.ecu_status = null;
    target.configure_fault_status = null;
    target.film_status = null;
    target.car_remarks_voice_layout = null;
    // After this line every field the constructor set is null, so code reading them after unbind
    // gets null.
    target.sdk_version = null;
  }
}
