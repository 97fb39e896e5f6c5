/*
 * Fills the view fields of CarConfigurationActivity from its inflated layout and empties them
 * again when the binding is released. The constructor first lets the base binding attach its own
 * views. It then looks up twenty-one views by id, each one required: a missing id or a view of the
 * wrong class makes the lookup throw, with the quoted field name in the message. unbind reverses
 * this by calling the base unbind and then setting the same fields to null, so the activity no
 * longer holds the views.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Desc   : 选配编辑
 */

public class CarConfigurationActivity_ViewBinding<T extends CarConfigurationActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarConfigurationActivity_ViewBinding(T target, View source) {
        // Runs before the field lookups so the base class's views are bound first.
        super(target, source);

        target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
        target.actImgBackLl = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'actImgBackLl'", LinearLayout.class);
        target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
        // The field named auctionXrv takes the view whose id is valuation_xrv; the id and the
        // field name differ, so renaming either one means editing this line.
        target.auctionXrv = Utils.findRequiredViewAsType(source, R.id.valuation_xrv, "field 'auctionXrv'", XRecyclerView.class);
        target.actSelectedCount = Utils.findRequiredViewAsType(source, R.id.act_selected_count, "field 'actSelectedCount'", TextView.class);
        target.actImgBottomview = Utils.findRequiredViewAsType(source, R.id.act_img_bottomview, "field 'actImgBottomview'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type in the layout is accepted for this
        // id; the same holds for mFakeTabView below.
        target.actImgView = Utils.findRequiredView(source, R.id.act_img_view, "field 'actImgView'");
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
        target.llConfigOptions = Utils.findRequiredViewAsType(source, R.id.ll_config_options, "field 'llConfigOptions'", LinearLayout.class);
        target.llShortcupOptions = Utils.findRequiredViewAsType(source, R.id.ll_shortcup_options, "field 'llShortcupOptions'", LinearLayout.class);
        // The view must be a DrawerLayout in the layout; any other class fails the required
        // lookup.
        target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
        target.llDrawblecontent = Utils.findRequiredViewAsType(source, R.id.ll_drawblecontent, "field 'llDrawblecontent'", RelativeLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.mFakeTabView = Utils.findRequiredView(source, R.id.fake_tab_view, "field 'mFakeTabView'");
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_option = Utils.findRequiredViewAsType(source, R.id.tv_title_option, "field 'tv_title_option'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the fields can still be cleared without
        // relying on this.target afterwards.
        T target = this.target;
        super.unbind();

        // Clears every field set in the constructor, in the same order; a field added above needs
        // a matching line here.
        target.ivMycypBack = null;
        target.actImgBackLl = null;
        target.actImgTopview = null;
        target.auctionXrv = null;
        target.actSelectedCount = null;
        target.actImgBottomview = null;
        target.actImgView = null;
        target.tvReload = null;
        target.header = null;
        target.rlNodata = null;
        target.llConfigOptions = null;
        target.llShortcupOptions = null;
        target.drawlayout = null;
        target.llDrawblecontent = null;
        target.cancel = null;
        target.tvOk = null;
        target.mFakeTabView = null;
        target.arrow = null;
        target.valuationConfigurationTitleTv = null;
        target.tv_title = null;
        target.tv_title_option = null;
    }
}
