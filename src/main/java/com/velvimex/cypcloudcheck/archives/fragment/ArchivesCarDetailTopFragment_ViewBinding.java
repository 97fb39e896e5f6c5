/*
 * Connects the 49 view fields of ArchivesCarDetailTopFragment to views found by id in an inflated
 * layout, and later disconnects them. The constructor assigns each field through a lookup that
 * also checks the view's class, and unbind sets the same 49 fields back to null in the same order
 * before dropping the target, so a repeated unbind throws. A view added to the fragment needs both
 * a lookup here and a matching null in unbind; without the null, that view stays referenced from
 * the fragment after unbinding.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.view.ArchivesBaseGridView;

public class ArchivesCarDetailTopFragment_ViewBinding<T extends ArchivesCarDetailTopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArchivesCarDetailTopFragment_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so if one lookup throws partway through, the fields
    // assigned before it remain set on the fragment.
    this.target = target;

    // The price and valuation area comes first: two layouts, the update button and two appraiser
    // labels. The requested class must match the view in the layout, so car_archives_update has to
    // be a Button or its lookup throws.
    target.car_detail_price_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_price_llyt, "field 'car_detail_price_llyt'", LinearLayout.class);
    target.car_archives_update = Utils.findRequiredViewAsType(source, R.id.car_archives_update, "field 'car_archives_update'", Button.class);
    target.car_detail_valuation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_valuation_llyt, "field 'car_detail_valuation_llyt'", LinearLayout.class);
    target.car_appraiser_done = Utils.findRequiredViewAsType(source, R.id.car_appraiser_done, "field 'car_appraiser_done'", TextView.class);
    target.car_appraiser = Utils.findRequiredViewAsType(source, R.id.car_appraiser, "field 'car_appraiser'", TextView.class);
    // Field name and id differ here, since the id ends in _tv and the field does not; a rename on
    // either side must keep this pairing.
    target.checkMultiAveragePricingShouchePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_shouche_price_tv, "field 'checkMultiAveragePricingShouchePrice'", TextView.class);
    target.checkMultiAveragePricingSalePrice = Utils.findRequiredViewAsType(source, R.id.check_multi_average_pricing_sale_price, "field 'checkMultiAveragePricingSalePrice'", TextView.class);
    // Bound as a RecyclerView, so the layout's view must be a RecyclerView or a subclass of it;
    // the neighbouring lookups are text labels and the RelativeLayout that holds the average price
    // block.
    target.checkMultiPeoplePricing = Utils.findRequiredViewAsType(source, R.id.check_multi_people_pricing, "field 'checkMultiPeoplePricing'", RecyclerView.class);
    target.checkMultiNewCarPrice = Utils.findRequiredViewAsType(source, R.id.check_multi_new_car_price, "field 'checkMultiNewCarPrice'", TextView.class);
    target.checkMultiPeopleAveragePriceLayout = Utils.findRequiredViewAsType(source, R.id.check_multi_people_average_price_layout, "field 'checkMultiPeopleAveragePriceLayout'", RelativeLayout.class);
    // First of three empty-state layouts in this class, alongside car_detail_carinfo_empty_llyt
    // and car_detail_report_data_empty_llyt further down.
    target.car_detail_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_data_empty_llyt, "field 'car_detail_data_empty_llyt'", LinearLayout.class);
    target.car_detail_evaluation_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_evaluation_llyt, "field 'car_detail_evaluation_llyt'", LinearLayout.class);
    target.car_detail_history_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_history_llyt, "field 'car_detail_history_llyt'", LinearLayout.class);
    target.car_detail_num_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_num_llyt, "field 'car_detail_num_llyt'", LinearLayout.class);
    // Four TextViews for the car's name, VIN, licence and location, each with a field name equal
    // to its id.
    target.car_details_top_carname_tv = Utils.findRequiredViewAsType(source, R.id.car_details_top_carname_tv, "field 'car_details_top_carname_tv'", TextView.class);
    target.car_details_vin_tv = Utils.findRequiredViewAsType(source, R.id.car_details_vin_tv, "field 'car_details_vin_tv'", TextView.class);
    target.car_details_base_license_tv = Utils.findRequiredViewAsType(source, R.id.car_details_base_license_tv, "field 'car_details_base_license_tv'", TextView.class);
    target.car_details_location_tv = Utils.findRequiredViewAsType(source, R.id.car_details_location_tv, "field 'car_details_location_tv'", TextView.class);
    // The repair and illegal statuses each get a TextView and its enclosing LinearLayout as
    // separate fields, so the text and its container can be reached independently.
    target.car_detail_illegal_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_count_tv, "field 'car_detail_illegal_count_tv'", TextView.class);
    target.car_detail_repair_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_tv, "field 'car_detail_repair_status_tv'", TextView.class);
    target.car_detail_repair_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_repair_status_llyt, "field 'car_detail_repair_status_llyt'", LinearLayout.class);
    target.car_detail_illegal_status_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_tv, "field 'car_detail_illegal_status_tv'", TextView.class);
    target.car_detail_illegal_status_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_illegal_status_llyt, "field 'car_detail_illegal_status_llyt'", LinearLayout.class);
    // New car, sell and buy prices each have a value label, a unit label and a guidance price
    // label; only the new car price also has its own LinearLayout bound.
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
    // The report section binds its data layout, its empty layout, the other-detail label and
    // layout, the report label and the outer report layout.
    target.car_detail_report_data_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_llyt, "field 'car_detail_report_data_llyt'", LinearLayout.class);
    target.car_detail_report_data_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_data_empty_llyt, "field 'car_detail_report_data_empty_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_tv, "field 'car_detail_report_detail_other_tv'", TextView.class);
    target.car_detail_report_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_report_tv, "field 'car_detail_report_tv'", TextView.class);
    // The field car_dt_order_gridview is filled from the id car_details_order_gridview; both grids
    // are looked up as ArchivesBaseGridView, so a plain GridView in the layout fails the type
    // check.
    target.car_dt_order_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_order_gridview, "field 'car_dt_order_gridview'", ArchivesBaseGridView.class);
    target.car_details_carinfo_gridview = Utils.findRequiredViewAsType(source, R.id.car_details_carinfo_gridview, "field 'car_details_carinfo_gridview'", ArchivesBaseGridView.class);
    target.car_detail_carinfo_empty_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_carinfo_empty_llyt, "field 'car_detail_carinfo_empty_llyt'", LinearLayout.class);
    target.car_detail_report_detail_other_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_detail_other_llyt, "field 'car_detail_report_detail_other_llyt'", LinearLayout.class);
    target.car_detail_report_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_report_llyt, "field 'car_detail_report_llyt'", LinearLayout.class);
    // Must be a ListViewForScrollView in the layout, not just any ListView, or the lookup throws.
    target.car_details_report_ls = Utils.findRequiredViewAsType(source, R.id.car_details_report_ls, "field 'car_details_report_ls'", ListViewForScrollView.class);
    // The remaining lookups cover the repair count, the insurance layout and its count, and the
    // additional evaluation text.
    target.car_repair_count_tv = Utils.findRequiredViewAsType(source, R.id.car_repair_count_tv, "field 'car_repair_count_tv'", TextView.class);
    target.car_detail_insurance_ll = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_ll, "field 'car_detail_insurance_ll'", LinearLayout.class);
    target.car_detail_insurance_count_tv = Utils.findRequiredViewAsType(source, R.id.car_detail_insurance_count_tv, "field 'car_detail_insurance_count_tv'", TextView.class);
    target.checkEvaluationAdditionalTxt = Utils.findRequiredViewAsType(source, R.id.check_evaluation_additional_txt, "field 'checkEvaluationAdditionalTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared, which limits unbind to a single call per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is nulled here in the same order, so the two lists
    // can be compared line by line when editing.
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

    // Dropping the target last makes the guard above throw on any later unbind.
    this.target = null;
  }
}
