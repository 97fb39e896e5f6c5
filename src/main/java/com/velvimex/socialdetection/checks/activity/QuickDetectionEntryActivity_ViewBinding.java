/*
 * Binds the views of the quick detection entry screen to fields of its activity, then clears them
 * again. The constructor first lets the base binding attach the inherited views. It then looks up
 * each id in the source view through ButterKnife's Utils.findRequiredViewAsType, which casts the
 * view to the named widget class. That call throws if the view is missing or has another type.
 * unbind() runs the base unbind and then nulls every field set here, so the constructor and
 * unbind() lists must change together.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * T is bounded by QuickDetectionEntryActivity so the constructor can write straight into that
 * activity's fields. Those fields must be visible within this package, since they are assigned
 * directly rather than through setters.
 */
public class QuickDetectionEntryActivity_ViewBinding<T extends QuickDetectionEntryActivity>
        extends BaseActivity_ViewBinding<T> {

    /**
     * Must run on the UI thread, as the annotation states, because it walks the view hierarchy
     * under source. If a layout lacks one of these ids, or gives it a different widget class,
     * construction fails with an exception whose message quotes the field description. Layout
     * edits therefore need a matching edit here.
     */
    @UiThread
    public QuickDetectionEntryActivity_ViewBinding(T target, View source) {
        // Base bindings run before this class's own, so fields declared in the base activity are
        // already set when the lines below execute.
        super(target, source);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.ivFirstAdd = Utils.findRequiredViewAsType(source, R.id.iv_first_add, "field 'ivFirstAdd'", ImageView.class);
        target.tvFirstImgAdd = Utils.findRequiredViewAsType(source, R.id.tv_first_img_add, "field 'tvFirstImgAdd'", TextView.class);
        target.firstImgIv = Utils.findRequiredViewAsType(source, R.id.first_img_iv, "field 'firstImgIv'", ImageView.class);
        target.quickEntrySaleName = Utils.findRequiredViewAsType(source, R.id.quick_entry_sale_name, "field 'quickEntrySaleName'", EditText.class);
        target.cloudTakePhotoTv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_tv, "field 'cloudTakePhotoTv'", TextView.class);
        target.quickEntryEngineNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_engine_num, "field 'quickEntryEngineNum'", EditText.class);
        // Some fields use underscore names and others camel case. Each quoted description repeats
        // its field name exactly and is used only to build the error message.
        target.cloud_scan_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_license_layout, "field 'cloud_scan_driving_license_layout'", RelativeLayout.class);
        target.cloud_take_photo_iv = Utils.findRequiredViewAsType(source, R.id.cloud_take_photo_iv, "field 'cloud_take_photo_iv'", ImageView.class);
        target.cloud_show_driving_license_iv = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_iv, "field 'cloud_show_driving_license_iv'", ImageView.class);
        target.cloud_show_driving_license_layout = Utils.findRequiredViewAsType(source, R.id.cloud_show_driving_license_layout, "field 'cloud_show_driving_license_layout'", RelativeLayout.class);
        target.cloud_vin_edt = Utils.findRequiredViewAsType(source, R.id.cloud_vin_edt, "field 'cloud_vin_edt'", EditText.class);
        target.cloud_registered_date_layout = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_layout, "field 'cloud_registered_date_layout'", RelativeLayout.class);
        target.cloud_registered_date_tv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_tv, "field 'cloud_registered_date_tv'", TextView.class);
        target.cloud_registered_date_iv = Utils.findRequiredViewAsType(source, R.id.cloud_registered_date_iv, "field 'cloud_registered_date_iv'", ImageView.class);
        target.cloud_license_plate_edt = Utils.findRequiredViewAsType(source, R.id.cloud_license_plate_edt, "field 'cloud_license_plate_edt'", EditText.class);
        target.cloud_engine_num_edt = Utils.findRequiredViewAsType(source, R.id.cloud_engine_num_edt, "field 'cloud_engine_num_edt'", EditText.class);
        target.cloud_area_tv = Utils.findRequiredViewAsType(source, R.id.cloud_area_tv, "field 'cloud_area_tv'", TextView.class);
        target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
        target.tvQuickEntryCheckin = Utils.findRequiredViewAsType(source, R.id.tv_quick_entry_checkin, "field 'tvQuickEntryCheckin'", TextView.class);
        target.tvQuickEntrySaleout = Utils.findRequiredViewAsType(source, R.id.tv_quick_entry_saleout, "field 'tvQuickEntrySaleout'", TextView.class);
        target.quickEntrySaleNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_sale_num, "field 'quickEntrySaleNum'", EditText.class);
        target.quickEntrySaledateTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_saledate_tv, "field 'quickEntrySaledateTv'", TextView.class);
        target.quickEntrySaledateLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_saledate_layout, "field 'quickEntrySaledateLayout'", RelativeLayout.class);
        target.llSalePart = Utils.findRequiredViewAsType(source, R.id.ll_sale_part, "field 'llSalePart'", LinearLayout.class);
        target.quickEntryCostName = Utils.findRequiredViewAsType(source, R.id.quick_entry_cost_name, "field 'quickEntryCostName'", EditText.class);
        target.quickEntryCostNum = Utils.findRequiredViewAsType(source, R.id.quick_entry_cost_num, "field 'quickEntryCostNum'", EditText.class);
        target.quickEntryCostwayTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_costway_tv, "field 'quickEntryCostwayTv'", TextView.class);
        target.quickEntryCostwayLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_costway_layout, "field 'quickEntryCostwayLayout'", RelativeLayout.class);
        target.quickEntryCostdateTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_costdate_tv, "field 'quickEntryCostdateTv'", TextView.class);
        target.quickEntryCostdateLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_costdate_layout, "field 'quickEntryCostdateLayout'", RelativeLayout.class);
        target.cloud_area_layout = Utils.findRequiredViewAsType(source, R.id.cloud_area_layout, "field 'cloud_area_layout'", RelativeLayout.class);
        // rlCheckinSalePart is bound as a LinearLayout despite its prefix; the class argument, not
        // the field name, decides the cast and must match the layout.
        target.rlCheckinSalePart = Utils.findRequiredViewAsType(source, R.id.rl_checkin_sale_part, "field 'rlCheckinSalePart'", LinearLayout.class);
        target.quickDetectBrandLayoutTv = Utils.findRequiredViewAsType(source, R.id.quick_detect_brand_layout_tv, "field 'quickDetectBrandLayoutTv'", TextView.class);
        target.quickDetectBrandLayout = Utils.findRequiredViewAsType(source, R.id.quick_detect_brand_layout, "field 'quickDetectBrandLayout'", RelativeLayout.class);
        target.quickEntrySalewayTv = Utils.findRequiredViewAsType(source, R.id.quick_entry_saleway_tv, "field 'quickEntrySalewayTv'", TextView.class);
        target.quickEntrySalewayLayout = Utils.findRequiredViewAsType(source, R.id.quick_entry_saleway_layout, "field 'quickEntrySalewayLayout'", RelativeLayout.class);
        // This is the last binding. Adding a view means adding a line here and a matching null
        // assignment in unbind().
        target.cloudScanDrivingFirstimgLayout = Utils.findRequiredViewAsType(source, R.id.cloud_scan_driving_firstimg_layout, "field 'cloudScanDrivingFirstimgLayout'", RelativeLayout.class);
    }

    /**
     * Clears exactly the fields the constructor filled. A field left out here would keep holding
     * its view after unbinding.
     */
    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the clearing below works on
        // the same activity whatever the base class does with its own state.
        QuickDetectionEntryActivity target = this.target;
        super.unbind();

        target.root = null;
        target.ivFirstAdd = null;
        target.tvFirstImgAdd = null;
        target.firstImgIv = null;
        target.quickEntrySaleName = null;
        target.cloudTakePhotoTv = null;
        target.quickEntryEngineNum = null;
        target.cloud_scan_driving_license_layout = null;
        target.cloud_take_photo_iv = null;
        target.cloud_show_driving_license_iv = null;
        target.cloud_show_driving_license_layout = null;
        target.cloud_vin_edt = null;
        target.cloud_registered_date_layout = null;
        target.cloud_registered_date_tv = null;
        target.cloud_registered_date_iv = null;
        target.cloud_license_plate_edt = null;
        target.cloud_engine_num_edt = null;
        target.cloud_area_tv = null;
        target.cloud_upload_btn = null;
        target.tvQuickEntryCheckin = null;
        target.tvQuickEntrySaleout = null;
        target.quickEntrySaleNum = null;
        target.quickEntrySaledateTv = null;
        target.quickEntrySaledateLayout = null;
        target.llSalePart = null;
        target.quickEntryCostName = null;
        target.quickEntryCostNum = null;
        target.quickEntryCostwayTv = null;
        target.quickEntryCostwayLayout = null;
        target.quickEntryCostdateTv = null;
        target.quickEntryCostdateLayout = null;
        target.cloud_area_layout = null;
        target.rlCheckinSalePart = null;
        target.quickDetectBrandLayoutTv = null;
        target.quickDetectBrandLayout = null;
        target.quickEntrySalewayTv = null;
        target.quickEntrySalewayLayout = null;
        target.cloudScanDrivingFirstimgLayout = null;
    }
}
