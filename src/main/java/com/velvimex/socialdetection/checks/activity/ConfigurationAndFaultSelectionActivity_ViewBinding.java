/*
 * Connects the configuration and fault selection screen's views to fields of its activity, and
 * clears those fields when the binding is released. The constructor first lets the base binding do
 * its own work. It then looks up twelve views in the source view by resource id: five layouts,
 * three arrow images, three lists and one submit button. Each view is cast to the type its field
 * expects. unbind reverses this by nulling the same twelve fields after the base class has
 * unbound.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Typed on T, so the same binding serves the activity or any subclass of it, and the base binding
 * receives the same target and source.
 */
public class ConfigurationAndFaultSelectionActivity_ViewBinding<T extends ConfigurationAndFaultSelectionActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ConfigurationAndFaultSelectionActivity_ViewBinding(T target, View source) {
    // Runs first so that the base activity's views are bound before this screen's own fields.
    super(target, source);

    // Each lookup throws if the id is missing from source or the view there is not of the given
    // class, and the quoted field description names the field in that error, so a layout change
    // that drops or retypes one of these views fails here at bind time.
    target.have_data_layout = Utils.findRequiredViewAsType(source, R.id.configuration_have_data, "field 'have_data_layout'", RelativeLayout.class);
    target.no_data_layout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'no_data_layout'", RelativeLayout.class);
    target.configuration_basic_layout = Utils.findRequiredViewAsType(source, R.id.configuration_basic_layout, "field 'configuration_basic_layout'", RelativeLayout.class);
    target.configuration_high_layout = Utils.findRequiredViewAsType(source, R.id.configuration_high_layout, "field 'configuration_high_layout'", RelativeLayout.class);
    target.configuration_fault_layout = Utils.findRequiredViewAsType(source, R.id.configuration_fault_layout, "field 'configuration_fault_layout'", RelativeLayout.class);
    target.configuration_basic_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_basic_arrow, "field 'configuration_basic_arrow'", ImageView.class);
    target.configuration_high_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_high_arrow, "field 'configuration_high_arrow'", ImageView.class);
    target.configuration_fault_arrow = Utils.findRequiredViewAsType(source, R.id.configuration_fault_arrow, "field 'configuration_fault_arrow'", ImageView.class);
    target.configuration_basic_list = Utils.findRequiredViewAsType(source, R.id.configuration_basic_list, "field 'configuration_basic_list'", RecyclerView.class);
    target.configuration_high_list = Utils.findRequiredViewAsType(source, R.id.configuration_high_list, "field 'configuration_high_list'", RecyclerView.class);
    target.configuration_fault_list = Utils.findRequiredViewAsType(source, R.id.configuration_fault_list, "field 'configuration_fault_list'", RecyclerView.class);
    target.configuration_submit = Utils.findRequiredViewAsType(source, R.id.configuration_submit, "field 'configuration_submit'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind() runs, so the nulling below does not depend on the
    // base binding's own target field after that call.
    T target = this.target;
    super.unbind();

    // Dropping every view reference lets the activity stop holding the view tree once it is
    // unbound.
    target.have_data_layout = null;
    target.no_data_layout = null;
    target.configuration_basic_layout = null;
    target.configuration_high_layout = null;
    target.configuration_fault_layout = null;
    target.configuration_basic_arrow = null;
    target.configuration_high_arrow = null;
    target.configuration_fault_arrow = null;
    target.configuration_basic_list = null;
    target.configuration_high_list = null;
    target.configuration_fault_list = null;
    target.configuration_submit = null;
  }
}
