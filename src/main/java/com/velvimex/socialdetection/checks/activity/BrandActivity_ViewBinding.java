/*
 * Binds BrandActivity's back icon, back bar, back bar title and fragment container from the root
 * view onto the activity's fields, after the base binding has run. On unbind it clears the same
 * four fields so the activity no longer holds those views.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class BrandActivity_ViewBinding<T extends BrandActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BrandActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required: findRequiredViewAsType fails when the id is missing or the view is
    // not of the given class, and names the quoted field in the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
    target.fragmentBrandSeries = Utils.findRequiredViewAsType(source, R.id.fragment_brand_series, "field 'fragmentBrandSeries'", FrameLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after super.unbind() has
    // run.
    T target = this.target;
    super.unbind();

    target.back = null;
    target.fragmentBrandSeries = null;
    target.backLayout = null;
    target.backLayoutTitle = null;
  }
}
