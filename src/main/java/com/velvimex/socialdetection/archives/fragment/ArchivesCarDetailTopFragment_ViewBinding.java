/*
 * Binds the views of an inflated layout to fields of a fragment, then releases them again. The
 * constructor looks up each required view by its resource id in the source view, checks it against
 * the field's type and stores it on the target. It keeps the target so that unbind can later set
 * every bound field back to null and then drop the target itself. The expected order is one
 * construction after the layout exists, then one unbind call; a second unbind throws because the
 * stored target is already null.
 */
package com.velvimex.socialdetection.archives.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.view.ArchivesBaseGridView;

/**
 * The type parameter lets the same binder fill the fields of ArchivesCarDetailTopFragment or any
 * subclass of it, and implementing Unbinder gives callers a single handle for releasing the views.
 */
public class ArchivesCarDetailTopFragment_ViewBinding<T extends ArchivesCarDetailTopFragment> implements Unbinder {
    /**
     * Holds the fragment whose fields were filled, so unbind clears that same instance; a null
     * value here marks this binder as already unbound.
     */
    protected T target;

    /**
     * Must run on the main thread, because it reads views from the layout hierarchy.
     */
    @UiThread
    public ArchivesCarDetailTopFragment_ViewBinding(T target, View source) {
        // The target is stored before any lookup, so it is set even if a later lookup throws.
        this.target = target;

        // In Butter Knife, findRequiredViewAsType throws IllegalStateException when no view with
        // the id exists under source, or when the found view is not of the given class; the quoted
        // field description only goes into that error message.
        target.car_detail_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_price_llyt, "field 'car_detail_price_llyt'", LinearLayout.class);
        target.car_archives_update = Utils.findRequiredViewAsType(source, R.id.car_archives_update, "field 'car_archives_update'", Button.class);
        target.car_detail_valuation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_valuation_llyt, "field 'car_detail_valuation_llyt'", LinearLayout.class);
        target.car_appraiser_done = Utils.findRequiredViewAsType(source, R.id.car_appraiser_done, "field 'car_appraiser_done'", TextView.class);
        target.car_appraiser = Utils.findRequiredViewAsType(source, R.id.car_appraiser, "field 'car_appraiser'", TextView.class);
        // Field and id names differ here: the view with id
        // check_multi_average_pricing_shouche_price_tv goes into
        // checkMultiAveragePricingShouchePrice, and the quoted text names the field, not the id.
        target.checkMultiAveragePricingShouchePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_shouche_price_tv, "field 'checkMultiAveragePricingShouchePrice'", TextView.class);
        target.checkMultiAveragePricingSalePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_sale_price, "field 'checkMultiAveragePricingSalePrice'", TextView.class);
        // Bound as a RecyclerView, so the layout must declare a RecyclerView or a subclass at this
        // id, or the type check throws.
        target.checkMultiPeoplePricing = Utils.findRequiredViewAsType(source, R.id.check_multi_people_pricing, "field 'checkMultiPeoplePricing'", RecyclerView.class);
        target.checkMultiNewCarPrice = Utils.findRequiredViewAsType(source, R.id.check_multi_new_car_price, "field 'checkMultiNewCarPrice'", TextView.class);
        // This container must be a RelativeLayout, unlike the LinearLayout containers bound
        // elsewhere in the constructor.
        target.checkMultiPeopleAveragePriceLayout = Utils.findRequiredViewAsType(source, R.id.check_multi_people_average_price_layout, "field 'checkMultiPeopleAveragePriceLayout'", RelativeLayout.class);
        target.car_detail_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_data_empty_llyt, "field 'car_detail_data_empty_llyt'", LinearLayout.class);
        target.car_detail_evaluation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_evaluation_llyt, "field 'car_detail_evaluation_llyt'", LinearLayout.class);
        target.car_detail_history_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_history_llyt, "field 'car_detail_history_llyt'", LinearLayout.class);
        target.car_detail_num_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_num_llyt, "field 'car_detail_num_llyt'", LinearLayout.class);
        target.car_details_top_carname_tv = Utils.findRequiredViewAsType(source, R.id.car_details_top_carname_tv, "field 'car_details_top_carname_tv'", TextView.class);
        target.car_details_vin_tv = Utils.findRequiredViewAsType(source, R.id.car_details_vin_tv, "field 'car_details_vin_tv'", TextView.class);
        target.car_details_base_license_tv = Utils.findRequiredViewAsType(source, R.id.car_details_base_license_tv, "field 'car_details_base_license_tv'", TextView.class);
        target.car_details_location_tv = Utils.findRequiredViewAsType(source, R.id.car_details_location_tv, "field 'car_details_location_tv'", TextView.class);
        target.car_detail_illegal_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_count_tv, "field 'car_detail_illegal_count_tv'", TextView.class);
        target.car_detail_repair_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_tv, "field 'car_detail_repair_status_tv'", TextView.class);
        target.car_detail_repair_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_llyt, "field 'car_detail_repair_status_llyt'", LinearLayout.class);
        target.car_detail_illegal_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_tv, "field 'car_detail_illegal_status_tv'", TextView.class);
        target.car_detail_illegal_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_llyt, "field 'car_detail_illegal_status_llyt'", LinearLayout.class);
        target.car_detail_newcar_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_tv, "field 'car_detail_newcar_price_tv'", TextView.class);
        target.car_detail_newcar_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_unit_tv, "field 'car_detail_newcar_price_unit_tv'", TextView.class);
        target.car_detail_newcar_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_guidance_price_tv, "field 'car_detail_newcar_guidance_price_tv'", TextView.class);
        target.car_detail_buy_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_unit_tv, "field 'car_detail_buy_price_unit_tv'", TextView.class);
        target.car_detail_newcar_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_newcar_price_llyt, "field 'car_detail_newcar_price_llyt'", LinearLayout.class);
        target.car_detail_sell_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_tv, "field 'car_detail_sell_price_tv'", TextView.class);
        target.car_detail_sell_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_car_guidance_price_tv, "field 'car_detail_sell_car_guidance_price_tv'", TextView.class);
        target.car_detail_sell_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_sell_price_unit_tv, "field 'car_detail_sell_price_unit_tv'", TextView.class);
        target.car_detail_buy_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_price_tv, "field 'car_detail_buy_price_tv'", TextView.class);
        target.car_detail_buy_car_guidance_price_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_buy_car_guidance_price_tv, "field 'car_detail_buy_car_guidance_price_tv'", TextView.class);
        target.car_details_carinfo_line1_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line1_tv, "field 'car_details_carinfo_line1_tv'", TextView.class);
        target.car_details_carinfo_line2_tv = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_line2_tv, "field 'car_details_carinfo_line2_tv'", TextView.class);
        target.car_detail_report_data_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_llyt, "field 'car_detail_report_data_llyt'", LinearLayout.class);
        target.car_detail_report_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_empty_llyt, "field 'car_detail_report_data_empty_llyt'", LinearLayout.class);
        target.car_detail_report_detail_other_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_tv, "field 'car_detail_report_detail_other_tv'", TextView.class);
        target.car_detail_report_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_tv, "field 'car_detail_report_tv'", TextView.class);
        // The id car_details_order_gridview fills the field car_dt_order_gridview, and the view
        // must be an ArchivesBaseGridView or a subclass of it.
        target.car_dt_order_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_order_gridview, "field 'car_dt_order_gridview'", ArchivesBaseGridView.class);
        target.car_details_carinfo_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_gridview, "field 'car_details_carinfo_gridview'", ArchivesBaseGridView.class);
        target.car_detail_carinfo_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_carinfo_empty_llyt, "field 'car_detail_carinfo_empty_llyt'", LinearLayout.class);
        target.car_detail_report_detail_other_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_llyt, "field 'car_detail_report_detail_other_llyt'", LinearLayout.class);
        target.car_detail_report_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_llyt, "field 'car_detail_report_llyt'", LinearLayout.class);
        // The report list must be a ListViewForScrollView at this id; a plain ListView would fail
        // the type check.
        target.car_details_report_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_ls, "field 'car_details_report_ls'", ListViewForScrollView.class);
        target.car_repair_count_tv = Utils.findRequiredViewAsType(source, R.id.car_repair_count_tv, "field 'car_repair_count_tv'", TextView.class);
        target.car_detail_insurance_ll = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_ll, "field 'car_detail_insurance_ll'", LinearLayout.class);
        target.car_detail_insurance_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_count_tv, "field 'car_detail_insurance_count_tv'", TextView.class);
        // The last lookup; if any earlier lookup throws, the fields assigned before it stay set on
        // the target, and nothing here clears them.
        target.checkEvaluationAdditionalTxt = Utils.findRequiredViewAsType(source, R.id.check_evaluation_additional_txt, "field 'checkEvaluationAdditionalTxt'", TextView.class);
    }

    /**
     * Releases the views bound in the constructor so the fragment no longer holds them.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local, so the checks and clearing below all work on the same
        // reference.
        T target = this.target;
        // A second call finds the target already cleared and throws, so each binder can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled in the same order the constructor bound them; any field bound
        // above but skipped here would keep its view alive after unbind.
        target.car_detail_price_llyt = null;
        target.car_archives_update = null;
        target.car_detail_valuation_llyt = null;
        target.car_appraiser_done = null;
        target.car_appraiser = null;
        target.checkMultiAveragePricingShouchePrice = null;
        target.checkMultiAveragePricingSalePrice = null;
        target.checkMultiPeoplePricing = null;
        target.checkMultiNewCarPrice = null;
        target.checkMultiPeopleAveragePriceLayout = null;
        target.car_detail_data_empty_llyt = null;
        target.car_detail_evaluation_llyt = null;
        target.car_detail_history_llyt = null;
        target.car_detail_num_llyt = null;
        target.car_details_top_carname_tv = null;
        target.car_details_vin_tv = null;
        target.car_details_base_license_tv = null;
        target.car_details_location_tv = null;
        target.car_detail_illegal_count_tv = null;
        target.car_detail_repair_status_tv = null;
        target.car_detail_repair_status_llyt = null;
        target.car_detail_illegal_status_tv = null;
        target.car_detail_illegal_status_llyt = null;
        target.car_detail_newcar_price_tv = null;
        target.car_detail_newcar_price_unit_tv = null;
        target.car_detail_newcar_guidance_price_tv = null;
        target.car_detail_buy_price_unit_tv = null;
        target.car_detail_newcar_price_llyt = null;
        target.car_detail_sell_price_tv = null;
        target.car_detail_sell_car_guidance_price_tv = null;
        target.car_detail_sell_price_unit_tv = null;
        target.car_detail_buy_price_tv = null;
        target.car_detail_buy_car_guidance_price_tv = null;
        target.car_details_carinfo_line1_tv = null;
        target.car_details_carinfo_line2_tv = null;
        target.car_detail_report_data_llyt = null;
        target.car_detail_report_data_empty_llyt = null;
        target.car_detail_report_detail_other_tv = null;
        target.car_detail_report_tv = null;
        target.car_dt_order_gridview = null;
        target.car_details_carinfo_gridview = null;
        target.car_detail_carinfo_empty_llyt = null;
        target.car_detail_report_detail_other_llyt = null;
        target.car_detail_report_llyt = null;
        target.car_details_report_ls = null;
        target.car_repair_count_tv = null;
        target.car_detail_insurance_ll = null;
        target.car_detail_insurance_count_tv = null;
        target.checkEvaluationAdditionalTxt = null;

        // Dropped only after every field is cleared; this null is what the guard above checks on
        // the next call.
        this.target = null;
    }
}
