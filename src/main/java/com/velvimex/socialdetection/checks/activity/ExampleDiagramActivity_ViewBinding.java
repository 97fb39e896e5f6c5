/*
 * Looks up ExampleDiagramActivity's ViewPager and button by id in the given view, throwing an
 * error that names the field when either is missing or of the wrong type. unbind lets the base
 * class unbind first and then nulls both fields, so the activity no longer holds these views.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ExampleDiagramActivity_ViewBinding<T extends ExampleDiagramActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ExampleDiagramActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.example_diagram_banner_vp = Utils.findRequiredViewAsType(source, R.id.example_diagram_banner_vp, "field 'example_diagram_banner_vp'", ViewPager.class);
    target.example_diagram_btn = Utils.findRequiredViewAsType(source, R.id.example_diagram_btn, "field 'example_diagram_btn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.example_diagram_banner_vp = null;
    target.example_diagram_btn = null;
  }
}
