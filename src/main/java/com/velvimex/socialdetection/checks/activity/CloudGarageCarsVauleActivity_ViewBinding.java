/*
 * Binds CloudGarageCarsVauleActivity's ten @BindView fields to views found by id in the source
 * view, and clears them again on unbind. In both steps the base BaseActivity binding does its own
 * part first.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.PagerSlidingTabStrip;

public class CloudGarageCarsVauleActivity_ViewBinding<T extends CloudGarageCarsVauleActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each lookup is required: ButterKnife throws if the id is missing or the view has another type,
   * and the quoted field name goes into that error message.
   */
  @UiThread
  public CloudGarageCarsVauleActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.garage_father_layout = Utils.findRequiredViewAsType(source, R.id.garage_father_layout, "field 'garage_father_layout'", RelativeLayout.class);
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // line is typed as plain View, so no cast check is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source, R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
    target.serch = Utils.findRequiredViewAsType(source, R.id.serch, "field 'serch'", RelativeLayout.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", ImageView.class);
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", TextView.class);
  }

  /**
   * The target is copied into a local before super.unbind() runs. Every field set in the
   * constructor is then nulled, so the activity stops holding the views.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.garage_father_layout = null;
    target.ivMycypBack = null;
    target.llBack = null;
    target.header = null;
    target.line = null;
    target.pstsGarageVpTitle = null;
    target.vpGarage = null;
    target.serch = null;
    target.person = null;
    target.etTitleSeacher = null;
  }
}
