/*
 * Connects DefectItemActivity's seven BindView fields to views in the inflated layout, after the
 * base binding has bound its own. It binds two lists, the ensure button, the drawer, the drawer's
 * content container and the data and empty panels. unbind nulls the same seven fields once the
 * base class has unbound.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.DrawerLayout;

public class DefectItemActivity_ViewBinding<T extends DefectItemActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DefectItemActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Every lookup throws if its id is missing or the view is of another class, so the activity's
    // later use of these fields can assume they are set.
    target.mDefectItemLV = Utils.findRequiredViewAsType(source, R.id.defect_item, "field 'mDefectItemLV'", RecyclerView.class);
    target.defectItemValue = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'defectItemValue'", RecyclerView.class);
    target.ivEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'ivEnsure'", Button.class);
    // Expects the app's own DrawerLayout class; a layout with a different drawer class at this id
    // fails the type check.
    target.gatherBrandSeriesDrawer = Utils.findRequiredViewAsType(source, R.id.check_defect_drawer, "field 'gatherBrandSeriesDrawer'", DrawerLayout.class);
    target.check_defect_value_fragment = Utils.findRequiredViewAsType(source, R.id.check_defect_value_fragment, "field 'check_defect_value_fragment'", FrameLayout.class);
    target.defect_item_have_data = Utils.findRequiredViewAsType(source, R.id.defect_item_have_data, "field 'defect_item_have_data'", RelativeLayout.class);
    target.defect_item_no_data = Utils.findRequiredViewAsType(source, R.id.defect_item_no_data, "field 'defect_item_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Held in a local because super.unbind() runs before the fields are cleared.
    T target = this.target;
    super.unbind();

    target.mDefectItemLV = null;
    target.defectItemValue = null;
    target.ivEnsure = null;
    target.gatherBrandSeriesDrawer = null;
    target.check_defect_value_fragment = null;
    target.defect_item_have_data = null;
    target.defect_item_no_data = null;
  }
}
