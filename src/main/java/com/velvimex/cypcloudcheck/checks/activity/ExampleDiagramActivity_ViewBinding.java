/*
 * Binds ExampleDiagramActivity's views: the constructor finds the ViewPager and the Button by id
 * in the source view and assigns them to the target's public fields, throwing with the quoted
 * field name if a view is missing or of the wrong type. unbind calls the base unbind and then
 * nulls both fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ExampleDiagramActivity_ViewBinding<T extends ExampleDiagramActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ExampleDiagramActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.example_diagram_banner_vp = Utils.findRequiredViewAsType(source, R.id.example_diagram_banner_vp, "field 'example_diagram_banner_vp'", ViewPager.class);
    target.example_diagram_btn = Utils.findRequiredViewAsType(source, R.id.example_diagram_btn, "field 'example_diagram_btn'", Button.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind runs; the fields are cleared through this local.
    T target = this.target;

    super.unbind();

    target.example_diagram_banner_vp = null;
    target.example_diagram_btn = null;
  }
}
