/*
 * Looks up every view this activity's screen needs by its resource id in the given root view and
 * stores each one in a matching field of the target activity. The base binding runs first, and
 * then this class fills in its own sixty-nine fields. unbind() works the other way round: it lets
 * the base release its views first, then sets each field named here back to null, in the same
 * order they were bound. A new field needs a lookup in the constructor and a matching null
 * assignment in unbind(), or it will keep pointing at a discarded view.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.CloudScrollView;

/**
 * The type parameter accepts the activity or any subclass of it, so a subclass can reuse these
 * lookups. Extending the base binding chains the two binders, so one bind and one unbind cover
 * both sets of fields.
 */
public class CloudDetectionEntryPhotoActivity_ViewBinding<T extends CloudDetectionEntryPhotoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Must be called on the main thread, because it touches views. Every lookup in it is required,
   * so a layout that lacks any of these ids makes construction fail before the activity can use a
   * half-filled set of fields.
   */
  @UiThread
  public CloudDetectionEntryPhotoActivity_ViewBinding(T target, View source) {
    // The base constructor runs before any lookup here, so its own fields on the target are set
    // first. It also keeps the target that unbind() later reads back through this.target.
    super(target, source);

    // findRequiredViewAsType looks up the id under source and casts the result to the given class.
    // If the view is missing or has another type, it throws an exception whose message carries the
    // quoted "field '...'" text, which says which field failed.
    target.cloud_detection_father_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_father_ll, "field 'cloud_detection_father_ll'", LinearLayout.class);
    // The cast requires the layout to use CloudScrollView itself or a subclass at this id; a plain
    // ScrollView here would make the lookup throw.
    target.cloud_detection_entry_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_entry_sv, "field 'cloud_detection_entry_sv'", CloudScrollView.class);
    target.cloud_detection_basic_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_layout, "field 'cloud_detection_basic_layout'", RelativeLayout.class);
    target.cloud_detection_basic_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_iv, "field 'cloud_detection_basic_iv'", ImageView.class);
    // Each type passed in must match the type of the field it is assigned to in the activity. If a
    // field's type changes there, this class argument must change with it, or the code will not
    // compile.
    target.cloud_detection_basic_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_cb, "field 'cloud_detection_basic_cb'", CheckBox.class);
    target.cloud_detection_basic_up_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_up_tv, "field 'cloud_detection_basic_up_tv'", TextView.class);
    target.cloud_detection_basic_down_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_basic_down_tv, "field 'cloud_detection_basic_down_tv'", TextView.class);
    target.cloud_detection_extend_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_layout, "field 'cloud_detection_extend_layout'", RelativeLayout.class);
    target.cloud_detection_extend_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_iv, "field 'cloud_detection_extend_iv'", ImageView.class);
    target.cloud_detection_extend_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_cb, "field 'cloud_detection_extend_cb'", CheckBox.class);
    target.cloud_detection_extend_up_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_up_tv, "field 'cloud_detection_extend_up_tv'", TextView.class);
    target.cloud_detection_extend_down_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_extend_down_tv, "field 'cloud_detection_extend_down_tv'", TextView.class);
    target.cloud_detection_model_title_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_title_layout, "field 'cloud_detection_model_title_layout'", RelativeLayout.class);
    target.cloud_detection_model_title_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_title_tv, "field 'cloud_detection_model_title_tv'", TextView.class);
    target.cloud_detection_model_desc_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_model_desc_ll, "field 'cloud_detection_model_desc_ll'", LinearLayout.class);
    target.cloud_detection_take_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_take_photo_ll, "field 'cloud_detection_take_photo_ll'", RelativeLayout.class);
    target.cloud_detection_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_ll, "field 'cloud_detection_photo_ll'", LinearLayout.class);
    // BaseExpandableListView and BaseGridView are the project's own view classes, so the layout
    // must declare those exact classes, or subclasses of them, at these ids.
    target.cloud_detection_photo_belv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_belv, "field 'cloud_detection_photo_belv'", BaseExpandableListView.class);
    target.cloud_detection_service_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_ll, "field 'cloud_detection_service_ll'", LinearLayout.class);
    target.cloud_detection_service_valuation_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_valuation_ll, "field 'cloud_detection_service_valuation_ll'", LinearLayout.class);
    target.cloud_detection_service_valuation_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_valuation_cb, "field 'cloud_detection_service_valuation_cb'", CheckBox.class);
    target.cloud_detection_service_insured_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_insured_cb, "field 'cloud_detection_service_insured_cb'", CheckBox.class);
    target.cloud_detection_service_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_price_tv, "field 'cloud_detection_service_price_tv'", TextView.class);
    target.cloud_detection_service_original_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_original_price_tv, "field 'cloud_detection_service_original_price_tv'", TextView.class);
    // A Button is looked up only as a view here. No click listener is attached in this binding, so
    // any click handling is set up in the activity.
    target.cloud_detection_photo_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_detection_photo_upload_btn, "field 'cloud_detection_photo_upload_btn'", Button.class);
    target.cloud_detection_edit_prompt_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_ll, "field 'cloud_detection_edit_prompt_ll'", LinearLayout.class);
    target.cloud_detection_edit_prompt_model_title_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_model_title_tv, "field 'cloud_detection_edit_prompt_model_title_tv'", TextView.class);
    target.cloud_detection_edit_prompt_model_content_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_prompt_model_content_tv, "field 'cloud_detection_edit_prompt_model_content_tv'", TextView.class);
    target.cloud_detection_service_price_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_service_price_ll, "field 'cloud_detection_service_price_ll'", LinearLayout.class);
    target.cloud_detection_car_remarks_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_car_remarks_ll, "field 'cloud_detection_car_remarks_ll'", LinearLayout.class);
    target.car_remarks_single_selection_ll = Utils.findRequiredViewAsType(source, R.id.car_remarks_single_selection_ll, "field 'car_remarks_single_selection_ll'", LinearLayout.class);
    target.car_remarks_cb = Utils.findRequiredViewAsType(source, R.id.car_remarks_cb, "field 'car_remarks_cb'", CheckBox.class);
    target.car_condition_label_layout = Utils.findRequiredViewAsType(source, R.id.car_condition_label_layout, "field 'car_condition_label_layout'", LinearLayout.class);
    target.car_condition_label_ll = Utils.findRequiredViewAsType(source, R.id.car_condition_label_ll, "field 'car_condition_label_ll'", LinearLayout.class);
    // Only the EditText's reference is stored; its text, hint and input type come from the layout
    // or the activity, not from this lookup.
    target.car_remarks_edt = Utils.findRequiredViewAsType(source, R.id.car_remarks_edt, "field 'car_remarks_edt'", EditText.class);
    target.car_remarks_content_ll = Utils.findRequiredViewAsType(source, R.id.car_remarks_content_ll, "field 'car_remarks_content_ll'", LinearLayout.class);
    target.car_remarks_bgv = Utils.findRequiredViewAsType(source, R.id.car_remarks_bgv, "field 'car_remarks_bgv'", BaseGridView.class);
    target.fast_grading_parent_ll = Utils.findRequiredViewAsType(source, R.id.fast_grading_parent_ll, "field 'fast_grading_parent_ll'", LinearLayout.class);
    target.fast_grading_cb = Utils.findRequiredViewAsType(source, R.id.fast_grading_cb, "field 'fast_grading_cb'", CheckBox.class);
    target.fast_grading_bgv = Utils.findRequiredViewAsType(source, R.id.fast_grading_bgv, "field 'fast_grading_bgv'", BaseGridView.class);
    target.wei_bao_search_iv = Utils.findRequiredViewAsType(source, R.id.wei_bao_search_iv, "field 'wei_bao_search_iv'", ImageView.class);
    // The text view and its layout are bound as separate fields, so the activity can change the
    // text and the visibility of the layout on their own.
    target.cloud_detection_edit_dismiss_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_dismiss_reason_tv, "field 'cloud_detection_edit_dismiss_reason_tv'", TextView.class);
    target.cloud_detection_edit_dismiss_reason_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_edit_dismiss_reason_ll, "field 'cloud_detection_edit_dismiss_reason_ll'", LinearLayout.class);
    target.cloud_detection_panorama_reject_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_panorama_reject_reason_tv, "field 'cloud_detection_panorama_reject_reason_tv'", TextView.class);
    target.ecu_parent_ll = Utils.findRequiredViewAsType(source, R.id.ecu_parent_ll, "field 'ecu_parent_ll'", LinearLayout.class);
    target.ecu_cb = Utils.findRequiredViewAsType(source, R.id.ecu_cb, "field 'ecu_cb'", CheckBox.class);
    target.ecu_bgv = Utils.findRequiredViewAsType(source, R.id.ecu_bgv, "field 'ecu_bgv'", BaseGridView.class);
    target.cloud_detection_film_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_film_ll, "field 'cloud_detection_film_ll'", LinearLayout.class);
    target.cloud_detection_vedio_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_vedio_ll, "field 'cloud_detection_vedio_ll'", LinearLayout.class);
    target.cloud_detection_vedio_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_vedio_cb, "field 'cloud_detection_vedio_cb'", CheckBox.class);
    target.cloud_detection_film_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_film_cb, "field 'cloud_detection_film_cb'", CheckBox.class);
    target.cloud_detection_config_choice_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_config_choice_ll, "field 'cloud_detection_config_choice_ll'", LinearLayout.class);
    target.cloud_detection_config_choice_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_config_choice_cb, "field 'cloud_detection_config_choice_cb'", CheckBox.class);
    // Two expandable lists are bound, one here and one earlier under its own id. Each is cast on
    // its own, so a wrong type at either id fails on its own lookup.
    target.cloud_detection_additional_photo_belv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_belv, "field 'cloud_detection_additional_photo_belv'", BaseExpandableListView.class);
    target.cloud_detection_additional_photo_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_additional_photo_ll, "field 'cloud_detection_additional_photo_ll'", LinearLayout.class);
    target.cloud_detection_urgent_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_layout, "field 'cloud_detection_urgent_layout'", RelativeLayout.class);
    target.cloud_detection_urgent_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_ll, "field 'cloud_detection_urgent_ll'", LinearLayout.class);
    target.cloud_detection_urgent_cb = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_cb, "field 'cloud_detection_urgent_cb'", CheckBox.class);
    target.cloud_detection_urgent_content_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_content_tv, "field 'cloud_detection_urgent_content_tv'", TextView.class);
    target.cloud_detection_urgent_desc_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_desc_tv, "field 'cloud_detection_urgent_desc_tv'", TextView.class);
    target.cloud_detection_urgent_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_urgent_iv, "field 'cloud_detection_urgent_iv'", ImageView.class);
    target.multiple_car_situation_parent_ll = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_parent_ll, "field 'multiple_car_situation_parent_ll'", LinearLayout.class);
    target.multiple_car_situation_cb = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_cb, "field 'multiple_car_situation_cb'", CheckBox.class);
    target.multiple_car_situation_bgv = Utils.findRequiredViewAsType(source, R.id.multiple_car_situation_bgv, "field 'multiple_car_situation_bgv'", BaseGridView.class);
    // The class passed in is the androidx ConstraintLayout named in the imports, so the layout
    // must declare that exact class; any other class of the same name would fail the cast.
    target.cloud_panorama_layout = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_layout, "field 'cloud_panorama_layout'", ConstraintLayout.class);
    target.cloud_panorama_click_layout = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_click_layout, "field 'cloud_panorama_click_layout'", RelativeLayout.class);
    target.cloud_panorama_show_iv = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_show_iv, "field 'cloud_panorama_show_iv'", ImageView.class);
    target.cloud_panorama_reason_tv = Utils.findRequiredViewAsType(source, R.id.cloud_panorama_reason_tv, "field 'cloud_panorama_reason_tv'", TextView.class);
    // This is the last lookup. Once the constructor returns, every field assigned above holds a
    // view from source, with none left null.
    target.video_title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'video_title'", TextView.class);
  }

  /**
   * Releases the target's references to the views bound above. Once it returns, any activity code
   * that reads one of these fields gets null, so calls through them throw NullPointerException.
   */
  @Override
  public void unbind() {
    // Reads the target into a local before super.unbind() runs, so the clearing below still
    // reaches the activity even if the base method resets its own reference.
    CloudDetectionEntryPhotoActivity target = this.target;

    // The base fields are released first, which reverses the order of the constructor, where the
    // base bound before this class.
    super.unbind();

    // Setting a field to null drops the activity's hold on that view, so a view hierarchy that is
    // no longer shown is not kept alive through these fields.
    target.cloud_detection_father_ll = null;
    target.cloud_detection_entry_sv = null;
    target.cloud_detection_basic_layout = null;
    target.cloud_detection_basic_iv = null;
    target.cloud_detection_basic_cb = null;
    target.cloud_detection_basic_up_tv = null;
    target.cloud_detection_basic_down_tv = null;
    target.cloud_detection_extend_layout = null;
    target.cloud_detection_extend_iv = null;
    target.cloud_detection_extend_cb = null;
    target.cloud_detection_extend_up_tv = null;
    target.cloud_detection_extend_down_tv = null;
    target.cloud_detection_model_title_layout = null;
    target.cloud_detection_model_title_tv = null;
    target.cloud_detection_model_desc_ll = null;
    target.cloud_detection_take_photo_ll = null;
    target.cloud_detection_photo_ll = null;
    // List and grid views are cleared the same way as plain views. Any adapters or listeners the
    // activity set on them are not touched here and go away only with the views.
    target.cloud_detection_photo_belv = null;
    target.cloud_detection_service_ll = null;
    target.cloud_detection_service_valuation_ll = null;
    target.cloud_detection_service_valuation_cb = null;
    target.cloud_detection_service_insured_cb = null;
    target.cloud_detection_service_price_tv = null;
    target.cloud_detection_service_original_price_tv = null;
    target.cloud_detection_photo_upload_btn = null;
    target.cloud_detection_edit_prompt_ll = null;
    target.cloud_detection_edit_prompt_model_title_tv = null;
    target.cloud_detection_edit_prompt_model_content_tv = null;
    target.cloud_detection_service_price_ll = null;
    target.cloud_detection_car_remarks_ll = null;
    target.car_remarks_single_selection_ll = null;
    target.car_remarks_cb = null;
    target.car_condition_label_layout = null;
    target.car_condition_label_ll = null;
    target.car_remarks_edt = null;
    target.car_remarks_content_ll = null;
    // Fields are cleared in the same order they were bound, which makes it easy to check, line by
    // line, that each lookup has a matching release.
    target.car_remarks_bgv = null;
    target.fast_grading_parent_ll = null;
    target.fast_grading_cb = null;
    target.fast_grading_bgv = null;
    target.wei_bao_search_iv = null;
    target.cloud_detection_edit_dismiss_reason_tv = null;
    target.cloud_detection_edit_dismiss_reason_ll = null;
    target.cloud_detection_panorama_reject_reason_tv = null;
    target.ecu_parent_ll = null;
    target.ecu_cb = null;
    target.ecu_bgv = null;
    target.cloud_detection_film_ll = null;
    target.cloud_detection_vedio_ll = null;
    target.cloud_detection_vedio_cb = null;
    target.cloud_detection_film_cb = null;
    target.cloud_detection_config_choice_ll = null;
    target.cloud_detection_config_choice_cb = null;
    target.cloud_detection_additional_photo_belv = null;
    target.cloud_detection_additional_photo_ll = null;
    // The group of fields on the urgent layout, like the other groups, is cleared one field at a
    // time. No parent view is cleared in place of its children, because each child is a separate
    // field on the activity.
    target.cloud_detection_urgent_layout = null;
    target.cloud_detection_urgent_ll = null;
    target.cloud_detection_urgent_cb = null;
    target.cloud_detection_urgent_content_tv = null;
    target.cloud_detection_urgent_desc_tv = null;
    target.cloud_detection_urgent_iv = null;
    target.multiple_car_situation_parent_ll = null;
    target.multiple_car_situation_cb = null;
    target.multiple_car_situation_bgv = null;
    target.cloud_panorama_layout = null;
    target.cloud_panorama_click_layout = null;
    target.cloud_panorama_show_iv = null;
    target.cloud_panorama_reason_tv = null;
    // This is the last field cleared. It matches the last lookup in the constructor, so every
    // field this class binds is released.
    target.video_title = null;
  }
}
