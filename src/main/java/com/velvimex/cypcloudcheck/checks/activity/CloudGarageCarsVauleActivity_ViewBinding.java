/*
 * Binds the ten views of the garage list layout to the activity's fields after the base binding
 * has run. On unbind the base class runs first, and then the same ten fields are cleared. Each
 * lookup throws when its id is absent from the source view or the view has another type, so the
 * layout and these fields must change together.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.PagerSlidingTabStrip;

public class CloudGarageCarsVauleActivity_ViewBinding<T extends CloudGarageCarsVauleActivity> extends BaseActivity_ViewBinding<T> {


    @UiThread
    public CloudGarageCarsVauleActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.garage_father_layout = Utils.findRequiredViewAsType(source, R.id.garage_father_layout, "field 'garage_father_layout'", RelativeLayout.class);
        target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        // line is bound as a plain View, so no type check applies to it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source, R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
        target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
        target.serch = Utils.findRequiredViewAsType(source, R.id.serch, "field 'serch'", RelativeLayout.class);
        target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", ImageView.class);
        target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", TextView.class);
    }

    @Override
    public void unbind() {
        // Saved before super.unbind so the fields can still be cleared through this local
        // reference.
        T target = this.target;
        super.unbind();
        // Clearing every bound field leaves the activity with no references to these views after
        // unbinding.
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
