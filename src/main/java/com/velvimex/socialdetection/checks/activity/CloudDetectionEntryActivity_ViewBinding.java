/*
 * Looks up the widgets of the cloud detection entry screen in an inflated view tree and stores
 * each one in a matching field of a CloudDetectionEntryActivity, then clears those fields again on
 * unbind. The constructor hands the activity and root view to the parent binding first, then
 * resolves each field through ButterKnife's Utils.findRequiredViewAsType, which fails at once if
 * an id is absent or its view has another type. unbind() reverses this: it lets the parent run its
 * own unbind, then sets every field assigned in the constructor back to null. Callers must
 * construct the binding before touching any of these fields and must not use them after unbind(),
 * when they read as null.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

/**
 * Typed on T rather than on the activity class itself, so one binding can serve the activity or
 * any subclass of it; the fields below are written directly on the target, so they must stay
 * visible to this package, and renaming or retyping one in the activity needs the same change
 * here.
 */
public class CloudDetectionEntryActivity_ViewBinding<T extends CloudDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Must run on the Android main thread, since it reads views that only that thread may touch;
   * source is expected to be the root of the activity's inflated layout, and every id below must
   * resolve inside it.
   */
  @UiThread
  public CloudDetectionEntryActivity_ViewBinding(T target, View source) {
    // The parent binding runs first with the same target and source, so whatever it binds is in
    // place before this class assigns the fields specific to this screen.
    super(target, source);

    // Each lookup searches source for the id, casts the view to the given class and stores it; a
    // missing id or a view of another type throws, so the activity never holds null or a wrongly
    // typed view after construction. The quoted string only names the field in that error message.
    target.cloud_vin_text = Utils.findRequiredViewAsType(source, R.id.cloud_vin_text, "field 'cloud_vin_text'", TextView.class);
    target.cloud_brand_model_num_text = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_text, "field 'cloud_brand_model_num_text'", TextView.class);
    target.cloud_vehicle_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_text, "field 'cloud_vehicle_type_text'", TextView.class);
    target.cloud_car_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_text, "field 'cloud_car_type_text'", TextView.class);
    target.cloud_registered_date_text = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_text, "field 'cloud_registered_date_text'", TextView.class);
    target.cloud_license_plate_text = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_text, "field 'cloud_license_plate_text'", TextView.class);
    target.cloud_engine_num_text = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_text, "field 'cloud_engine_num_text'", TextView.class);
    target.cloud_use_nature_text = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_text, "field 'cloud_use_nature_text'", TextView.class);
    target.cloud_car_source_label_text = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_text, "field 'cloud_car_source_label_text'", TextView.class);
    target.cloud_detection_channel_text = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_text, "field 'cloud_detection_channel_text'", TextView.class);
    target.cloud_detection_area_text = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_text, "field 'cloud_detection_area_text'", TextView.class);
    target.cloud_energy_type_text = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_text, "field 'cloud_energy_type_text'", TextView.class);
    target.cloud_mileage_text = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_text, "field 'cloud_mileage_text'", TextView.class);
    target.cloud_out_factory_time_text = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_text, "field 'cloud_out_factory_time_text'", TextView.class);
    target.cloud_year_check_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_text, "field 'cloud_year_check_expire_text'", TextView.class);
    target.cloud_strong_danger_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_text, "field 'cloud_strong_danger_expire_text'", TextView.class);
    target.cloud_business_insurance_expire_text = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_text, "field 'cloud_business_insurance_expire_text'", TextView.class);
    target.cloud_vehicle_origin_text = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_text, "field 'cloud_vehicle_origin_text'", TextView.class);
    target.cloud_person_text = Utils.findRequiredViewAsType(source, R.id.cloud_person_text, "field 'cloud_person_text'", TextView.class);
    target.cloud_phone_text = Utils.findRequiredViewAsType(source, R.id.cloud_phone_text, "field 'cloud_phone_text'", TextView.class);
    target.cloud_num_of_transfer_text = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_text, "field 'cloud_num_of_transfer_text'", TextView.class);
    target.cloud_body_colour_text = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_text, "field 'cloud_body_colour_text'", TextView.class);
    // This field and follow_people_text's id break the cloud_ prefix used by the other text
    // labels, so a search by prefix alone will miss them.
    target.follow_people_text = Utils.findRequiredViewAsType(source, R.id.follow_people_text, "field 'follow_people_text'", TextView.class);
    target.cloud_lack_formalities_text = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_text, "field 'cloud_lack_formalities_text'", TextView.class);
    // The scroll view is bound as ScrollView, so the layout element behind this id must be a
    // ScrollView or a subclass of it, or the cast check fails.
    target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
    // From here on most entries come in groups that share a stem: an _ll LinearLayout for the row,
    // then its _edt, _tv, _text, _iv, _layout or _bgv children, so a row added to the layout
    // usually needs one line per child here and one matching line in unbind().
    target.cloud_scan_driving_license_all_ll = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_all_ll, "field 'cloud_scan_driving_license_all_ll'", LinearLayout.class);
    target.cloud_scan_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_layout, "field 'cloud_scan_driving_license_layout'", RelativeLayout.class);
    target.cloud_take_photo_iv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_iv, "field 'cloud_take_photo_iv'", ImageView.class);
    target.cloud_show_driving_license_iv = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_iv, "field 'cloud_show_driving_license_iv'", ImageView.class);
    target.cloud_show_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_layout, "field 'cloud_show_driving_license_layout'", RelativeLayout.class);
    target.cloud_vehicle_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_ll, "field 'cloud_vehicle_type_ll'", LinearLayout.class);
    // Editable rows bind EditText, while picker-style rows further down bind a TextView plus a
    // RelativeLayout, so swapping a row between typing and picking changes the class passed here
    // as well as the layout.
    target.cloud_vehicle_type_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_type_edt, "field 'cloud_vehicle_type_edt'", EditText.class);
    target.cloud_vin_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vin_ll, "field 'cloud_vin_ll'", LinearLayout.class);
    target.cloud_vin_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vin_edt, "field 'cloud_vin_edt'", EditText.class);
    target.cloud_year_ll = Utils.findRequiredViewAsType(source, R.id.cloud_year_ll, "field 'cloud_year_ll'", LinearLayout.class);
    target.cloud_year_text = Utils.findRequiredViewAsType(source, R.id.cloud_year_text, "field 'cloud_year_text'", TextView.class);
    target.cloud_year_edt = Utils.findRequiredViewAsType(source, R.id.cloud_year_edt, "field 'cloud_year_edt'", EditText.class);
    target.cloud_carSerie_ll = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_ll, "field 'cloud_carSerie_ll'", LinearLayout.class);
    target.cloud_carSerie_text = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_text, "field 'cloud_carSerie_text'", TextView.class);
    target.cloud_carSerie_edt = Utils.findRequiredViewAsType(source, R.id.cloud_carSerie_edt, "field 'cloud_carSerie_edt'", EditText.class);
    target.cloud_brand_model_num_ll = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_ll, "field 'cloud_brand_model_num_ll'", LinearLayout.class);
    target.cloud_brand_model_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_brand_model_num_edt, "field 'cloud_brand_model_num_edt'", EditText.class);
    target.cloud_car_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_ll, "field 'cloud_car_type_ll'", LinearLayout.class);
    target.cloud_car_type_tv = Utils.findRequiredViewAsType(source, R.id.cloud_car_type_tv, "field 'cloud_car_type_tv'", TextView.class);
    target.cloud_registered_date_ll = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_ll, "field 'cloud_registered_date_ll'", LinearLayout.class);
    target.cloud_registered_date_layout = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_layout, "field 'cloud_registered_date_layout'", RelativeLayout.class);
    target.cloud_registered_date_tv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_tv, "field 'cloud_registered_date_tv'", TextView.class);
    target.cloud_registered_date_iv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_iv, "field 'cloud_registered_date_iv'", ImageView.class);
    target.cloud_license_plate_ll = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_ll, "field 'cloud_license_plate_ll'", LinearLayout.class);
    target.cloud_license_plate_edt = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_edt, "field 'cloud_license_plate_edt'", EditText.class);
    target.cloud_engine_num_ll = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_ll, "field 'cloud_engine_num_ll'", LinearLayout.class);
    target.cloud_engine_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_edt, "field 'cloud_engine_num_edt'", EditText.class);
    target.cloud_use_nature_ll = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_ll, "field 'cloud_use_nature_ll'", LinearLayout.class);
    // BaseGridView is this project's own view type, so the layout must declare that class, or a
    // subclass of it, for this id; a plain GridView there would fail the type check.
    target.cloud_use_nature_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_use_nature_bgv, "field 'cloud_use_nature_bgv'", BaseGridView.class);
    target.cloud_detection_person_name_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_person_name_ll, "field 'cloud_detection_person_name_ll'", LinearLayout.class);
    target.cloud_person_edt = Utils.findRequiredViewAsType(source, R.id.cloud_person_edt, "field 'cloud_person_edt'", EditText.class);
    target.cloud_phone_ll = Utils.findRequiredViewAsType(source, R.id.cloud_phone_ll, "field 'cloud_phone_ll'", LinearLayout.class);
    target.cloud_phone_edt = Utils.findRequiredViewAsType(source, R.id.cloud_phone_edt, "field 'cloud_phone_edt'", EditText.class);
    target.cloud_area_ll = Utils.findRequiredViewAsType(source, R.id.cloud_area_ll, "field 'cloud_area_ll'", LinearLayout.class);
    target.cloud_detection_area_layout = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_layout, "field 'cloud_detection_area_layout'", RelativeLayout.class);
    target.cloud_detection_area_tv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_tv, "field 'cloud_detection_area_tv'", TextView.class);
    target.cloud_detection_area_iv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_area_iv, "field 'cloud_detection_area_iv'", ImageView.class);
    target.cloud_mileage_ll = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_ll, "field 'cloud_mileage_ll'", LinearLayout.class);
    target.cloud_mileage_edt = Utils.findRequiredViewAsType(source, R.id.cloud_mileage_edt, "field 'cloud_mileage_edt'", EditText.class);
    target.cloud_out_factory_time_ll = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_ll, "field 'cloud_out_factory_time_ll'", LinearLayout.class);
    target.cloud_out_factory_time_layout = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_layout, "field 'cloud_out_factory_time_layout'", RelativeLayout.class);
    target.cloud_out_factory_time_tv = Utils.findRequiredViewAsType(source, R.id.cloud_out_factory_time_tv, "field 'cloud_out_factory_time_tv'", TextView.class);
    // Bound as Button, so any widget placed at this id must extend Button.
    target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
    target.cloud_vehicle_origin_ll = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_ll, "field 'cloud_vehicle_origin_ll'", LinearLayout.class);
    target.cloud_vehicle_origin_tv = Utils.findRequiredViewAsType(source, R.id.cloud_vehicle_origin_tv, "field 'cloud_vehicle_origin_tv'", TextView.class);
    target.cloud_lack_formalities_ll = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_ll, "field 'cloud_lack_formalities_ll'", LinearLayout.class);
    target.cloud_lack_formalities_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_lack_formalities_bgv, "field 'cloud_lack_formalities_bgv'", BaseGridView.class);
    target.cloud_detection_channel_ll = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_ll, "field 'cloud_detection_channel_ll'", LinearLayout.class);
    target.cloud_detection_channel_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_channel_bgv, "field 'cloud_detection_channel_bgv'", BaseGridView.class);
    target.cloud_num_of_transfer_ll = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_ll, "field 'cloud_num_of_transfer_ll'", LinearLayout.class);
    target.cloud_num_of_transfer_edt = Utils.findRequiredViewAsType(source, R.id.cloud_num_of_transfer_edt, "field 'cloud_num_of_transfer_edt'", EditText.class);
    // The field name does not follow the id here: the field is mFollowPeopleDataLayout while the
    // id is follow_people_data_layout, and the error text uses the field name, so a failure
    // message will not show the id to search for.
    target.mFollowPeopleDataLayout = Utils.findRequiredViewAsType(source, R.id.follow_people_data_layout, "field 'mFollowPeopleDataLayout'", RelativeLayout.class);
    target.mCloudDetectionFollowPeopleLl = Utils.findRequiredViewAsType(source, R.id.cloud_detection_follow_people_ll, "field 'mCloudDetectionFollowPeopleLl'", LinearLayout.class);
    target.mCloudFollowPeopleIv = Utils.findRequiredViewAsType(source, R.id.cloud_follow_people_iv, "field 'mCloudFollowPeopleIv'", ImageView.class);
    target.mCloudFollowPersonTv = Utils.findRequiredViewAsType(source, R.id.cloud_follow_person_tv, "field 'mCloudFollowPersonTv'", TextView.class);
    target.cloud_body_colour_ll = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_ll, "field 'cloud_body_colour_ll'", LinearLayout.class);
    target.cloud_body_colour_layout = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_layout, "field 'cloud_body_colour_layout'", RelativeLayout.class);
    target.cloud_body_colour_tv = Utils.findRequiredViewAsType(source, R.id.cloud_body_colour_tv, "field 'cloud_body_colour_tv'", TextView.class);
    target.cloud_energy_type_ll = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_ll, "field 'cloud_energy_type_ll'", LinearLayout.class);
    target.cloud_energy_type_bgv = Utils.findRequiredViewAsType(source, R.id.cloud_energy_type_bgv, "field 'cloud_energy_type_bgv'", BaseGridView.class);
    target.cloud_year_check_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_ll, "field 'cloud_year_check_expire_ll'", LinearLayout.class);
    target.cloud_year_check_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_layout, "field 'cloud_year_check_expire_layout'", RelativeLayout.class);
    target.cloud_year_check_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_year_check_expire_tv, "field 'cloud_year_check_expire_tv'", TextView.class);
    target.cloud_strong_danger_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_ll, "field 'cloud_strong_danger_expire_ll'", LinearLayout.class);
    target.cloud_strong_danger_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_layout, "field 'cloud_strong_danger_expire_layout'", RelativeLayout.class);
    target.cloud_strong_danger_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_strong_danger_expire_tv, "field 'cloud_strong_danger_expire_tv'", TextView.class);
    target.cloud_business_insurance_expire_ll = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_ll, "field 'cloud_business_insurance_expire_ll'", LinearLayout.class);
    target.cloud_business_insurance_expire_layout = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_layout, "field 'cloud_business_insurance_expire_layout'", RelativeLayout.class);
    target.cloud_business_insurance_expire_tv = Utils.findRequiredViewAsType(source, R.id.cloud_business_insurance_expire_tv, "field 'cloud_business_insurance_expire_tv'", TextView.class);
    // Fields from here to the end sit outside the per-row grouping; each is still required, so
    // removing one of these ids from the layout makes construction throw.
    target.sdk_version_tv = Utils.findRequiredViewAsType(source, R.id.sdk_version_tv, "field 'sdk_version_tv'", TextView.class);
    // The three check_empty ids bind to camelCase fields, so again the field name and the resource
    // id differ in spelling.
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.cloud_car_source_label_ll = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_ll, "field 'cloud_car_source_label_ll'", LinearLayout.class);
    target.cloud_car_source_label_layout = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_layout, "field 'cloud_car_source_label_layout'", RelativeLayout.class);
    target.cloud_car_source_label_tv = Utils.findRequiredViewAsType(source, R.id.cloud_car_source_label_tv, "field 'cloud_car_source_label_tv'", TextView.class);
    // cloudQueryLicense is bound as a TextView, so a clickable widget at this id must still be a
    // TextView or subclass to pass the type check.
    target.cloudQueryLicense = Utils.findRequiredViewAsType(source, R.id.cloud_query_license, "field 'cloudQueryLicense'", TextView.class);
    // The field name and the id share nothing here: auctionQueryImage is read from R.id.im_vin, so
    // matching this field to its layout element needs this line and not a search by name.
    target.auctionQueryImage = Utils.findRequiredViewAsType(source, R.id.im_vin, "field 'auctionQueryImage'", ImageView.class);
  }

  /**
   * Clears the view references this class set, so the activity stops pointing at widgets of a
   * layout that is no longer in use; the same fields are nulled as were assigned in the
   * constructor, in the same order.
   */
  @Override
  public void unbind() {
    // The target is copied into a local before the parent runs, so the nulling below keeps working
    // with the same activity regardless of what super.unbind() does with the inherited field.
    T target = this.target;

    // The parent unbinds first, which is the reverse of construction, where the parent bound first
    // and this class second.
    super.unbind();

    // From here every field is set to null, so after unbind() any access to one of these views in
    // the activity reads null; a field added to the constructor without a line here keeps its
    // widget alive.
    target.cloud_vin_text = null;
    target.cloud_brand_model_num_text = null;
    target.cloud_vehicle_type_text = null;
    target.cloud_car_type_text = null;
    target.cloud_registered_date_text = null;
    target.cloud_license_plate_text = null;
    target.cloud_engine_num_text = null;
    target.cloud_use_nature_text = null;
    target.cloud_car_source_label_text = null;
    target.cloud_detection_channel_text = null;
    target.cloud_detection_area_text = null;
    target.cloud_energy_type_text = null;
    target.cloud_mileage_text = null;
    target.cloud_out_factory_time_text = null;
    target.cloud_year_check_expire_text = null;
    target.cloud_strong_danger_expire_text = null;
    target.cloud_business_insurance_expire_text = null;
    target.cloud_vehicle_origin_text = null;
    target.cloud_person_text = null;
    target.cloud_phone_text = null;
    target.cloud_num_of_transfer_text = null;
    target.cloud_body_colour_text = null;
    target.follow_people_text = null;
    target.cloud_lack_formalities_text = null;
    // Container and row references are cleared along with their child widgets, so no field of this
    // binding keeps part of the old view tree reachable.
    target.cloud_detection_sv = null;
    target.cloud_scan_driving_license_all_ll = null;
    target.cloud_scan_driving_license_layout = null;
    target.cloud_take_photo_iv = null;
    target.cloud_show_driving_license_iv = null;
    target.cloud_show_driving_license_layout = null;
    target.cloud_vehicle_type_ll = null;
    target.cloud_vehicle_type_edt = null;
    target.cloud_vin_ll = null;
    target.cloud_vin_edt = null;
    target.cloud_year_ll = null;
    target.cloud_year_text = null;
    target.cloud_year_edt = null;
    target.cloud_carSerie_ll = null;
    target.cloud_carSerie_text = null;
    target.cloud_carSerie_edt = null;
    target.cloud_brand_model_num_ll = null;
    target.cloud_brand_model_num_edt = null;
    target.cloud_car_type_ll = null;
    target.cloud_car_type_tv = null;
    target.cloud_registered_date_ll = null;
    target.cloud_registered_date_layout = null;
    target.cloud_registered_date_tv = null;
    target.cloud_registered_date_iv = null;
    target.cloud_license_plate_ll = null;
    target.cloud_license_plate_edt = null;
    target.cloud_engine_num_ll = null;
    target.cloud_engine_num_edt = null;
    target.cloud_use_nature_ll = null;
    // Grid fields are cleared like the others; whatever the activity attached to them is not
    // touched here, only the activity's reference to the grid.
    target.cloud_use_nature_bgv = null;
    target.cloud_detection_person_name_ll = null;
    target.cloud_person_edt = null;
    target.cloud_phone_ll = null;
    target.cloud_phone_edt = null;
    target.cloud_area_ll = null;
    target.cloud_detection_area_layout = null;
    target.cloud_detection_area_tv = null;
    target.cloud_detection_area_iv = null;
    target.cloud_mileage_ll = null;
    target.cloud_mileage_edt = null;
    target.cloud_out_factory_time_ll = null;
    target.cloud_out_factory_time_layout = null;
    target.cloud_out_factory_time_tv = null;
    // After this the activity no longer holds the button, so code that runs late, after unbind(),
    // must check this field for null before use.
    target.cloud_upload_btn = null;
    target.cloud_vehicle_origin_ll = null;
    target.cloud_vehicle_origin_tv = null;
    target.cloud_lack_formalities_ll = null;
    target.cloud_lack_formalities_bgv = null;
    target.cloud_detection_channel_ll = null;
    target.cloud_detection_channel_bgv = null;
    target.cloud_num_of_transfer_ll = null;
    target.cloud_num_of_transfer_edt = null;
    // The m-prefixed follow-people fields are cleared here too, even though their names differ
    // from their ids; this list follows field names, not resource ids.
    target.mFollowPeopleDataLayout = null;
    target.mCloudDetectionFollowPeopleLl = null;
    target.mCloudFollowPeopleIv = null;
    target.mCloudFollowPersonTv = null;
    target.cloud_body_colour_ll = null;
    target.cloud_body_colour_layout = null;
    target.cloud_body_colour_tv = null;
    target.cloud_energy_type_ll = null;
    target.cloud_energy_type_bgv = null;
    target.cloud_year_check_expire_ll = null;
    target.cloud_year_check_expire_layout = null;
    target.cloud_year_check_expire_tv = null;
    target.cloud_strong_danger_expire_ll = null;
    target.cloud_strong_danger_expire_layout = null;
    target.cloud_strong_danger_expire_tv = null;
    target.cloud_business_insurance_expire_ll = null;
    target.cloud_business_insurance_expire_layout = null;
    target.cloud_business_insurance_expire_tv = null;
    // The remaining fields, which sit outside the row groups, are cleared in the same order in
    // which the constructor assigned them.
    target.sdk_version_tv = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.cloud_car_source_label_ll = null;
    target.cloud_car_source_label_layout = null;
    target.cloud_car_source_label_tv = null;
    // The last two fields, whose names differ most from their ids, are cleared as well, which
    // completes the set assigned in the constructor.
    target.cloudQueryLicense = null;
    target.auctionQueryImage = null;
  }
}
