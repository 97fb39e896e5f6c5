/*
 * Attaches eighteen views from an inflated layout to the public fields of a BrandSeriesFragment,
 * and later detaches them. The constructor looks each view up by id inside the given root view and
 * writes it straight into the target's field. It keeps the target so that unbind can set those
 * same eighteen fields back to null. Construction must come first, and unbind may run only once
 * per instance, because a second call finds the target already cleared and throws.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;
import com.velvimex.socialdetection.basecomponents.view.GloriousRecyclerView;
import com.velvimex.socialdetection.basecomponents.view.SideBarLetter;

public class BrandSeriesFragment_ViewBinding<T extends BrandSeriesFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it and unbind resets it to null,
   * which is how unbind tells that the bindings are already cleared.
   */
  public T target;

  /**
   * Must run on the UI thread with source already holding the inflated layout. Each lookup throws
   * if its id is missing from source or the view is not of the requested class, and the quoted
   * field name goes into that error message. So a layout change that drops or retypes one of these
   * views fails here, not at first use.
   */
  @UiThread
  public BrandSeriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gather_brand_series_drawer = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_drawer, "field 'gather_brand_series_drawer'", DrawerLayout.class);
    target.gather_brand_lv = Utils.findRequiredViewAsType(source, R.id.gather_brand_lv, "field 'gather_brand_lv'", GloriousRecyclerView.class);
    target.gather_series_xrv = Utils.findRequiredViewAsType(source, R.id.gather_series_xrv, "field 'gather_series_xrv'", GloriousRecyclerView.class);
    // The field name and the id differ here: no_data_layout is filled from the
    // check_empty_view_layout id, so renaming either side means keeping the other in sync.
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.gather_brand_center_letter_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_center_letter_tv, "field 'gather_brand_center_letter_tv'", TextView.class);
    target.gather_brand_letter_sbl = Utils.findRequiredViewAsType(source, R.id.gather_brand_letter_sbl, "field 'gather_brand_letter_sbl'", SideBarLetter.class);
    target.gather_brand_series_title_tv = Utils.findRequiredViewAsType(source, R.id.gather_brand_series_title_tv, "field 'gather_brand_series_title_tv'", TextView.class);
    target.modelList = Utils.findRequiredViewAsType(source, R.id.model_list, "field 'modelList'", LinearLayout.class);
    target.gatherBrandModelTitleTv = Utils.findRequiredViewAsType(source, R.id.gather_brand_model_title_tv, "field 'gatherBrandModelTitleTv'", TextView.class);
    target.gatherModelXrv = Utils.findRequiredViewAsType(source, R.id.gather_model_xrv, "field 'gatherModelXrv'", GloriousRecyclerView.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rlThird'", RelativeLayout.class);
    target.gatherModelBackTv = Utils.findRequiredViewAsType(source, R.id.gather_model_back_tv, "field 'gatherModelBackTv'", TextView.class);
    target.gatherSeriseBackTv = Utils.findRequiredViewAsType(source, R.id.gather_series_back_tv, "field 'gatherSeriseBackTv'", TextView.class);
    target.brand_search_layout = Utils.findRequiredViewAsType(source, R.id.brand_search_layout, "field 'brand_search_layout'", RelativeLayout.class);
    target.brand_search_cancle = Utils.findRequiredViewAsType(source, R.id.brand_search_cancle, "field 'brand_search_cancle'", TextView.class);
    target.brand_search_edit = Utils.findRequiredViewAsType(source, R.id.brand_search_edit, "field 'brand_search_edit'", EditText.class);
    target.brand_search_list = Utils.findRequiredViewAsType(source, R.id.brand_search_list, "field 'brand_search_list'", RecyclerView.class);
    target.brand_search_nodata = Utils.findRequiredViewAsType(source, R.id.brand_search_nodata, "field 'brand_search_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the target has been cleared, stops here instead of
    // running again on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference means the fragment holds none of these views after unbinding, and
    // every field stays null until a new binding is made.
    target.gather_brand_series_drawer = null;
    target.gather_brand_lv = null;
    target.gather_series_xrv = null;
    target.no_data_layout = null;
    target.gather_brand_center_letter_tv = null;
    target.gather_brand_letter_sbl = null;
    target.gather_brand_series_title_tv = null;
    target.modelList = null;
    target.gatherBrandModelTitleTv = null;
    target.gatherModelXrv = null;
    target.rlThird = null;
    target.gatherModelBackTv = null;
    target.gatherSeriseBackTv = null;
    target.brand_search_layout = null;
    target.brand_search_cancle = null;
    target.brand_search_edit = null;
    target.brand_search_list = null;
    target.brand_search_nodata = null;

    // Clearing the stored target last is what makes the check above fire on any later call.
    this.target = null;
  }
}
