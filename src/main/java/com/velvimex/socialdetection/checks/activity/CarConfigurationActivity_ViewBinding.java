/*
 * Binds 22 view fields of CarConfigurationActivity to views in the source view through Butter
 * Knife's Utils, and unbind sets all 22 back to null. Each lookup is required: a missing id, or a
 * view of the wrong class for the typed lookups, throws while the binder is being built. Some
 * field names differ from their ids (auctionXrv takes valuation_xrv), so changes to the layout
 * have to be checked against this mapping rather than the names. The superclass constructor runs
 * first, and its unbind runs before the fields here are cleared.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarConfigurationActivity_ViewBinding<T extends CarConfigurationActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CarConfigurationActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each typed lookup casts to the class given as its last argument, which has to match both
        // the view in the layout and the field's declared type.
        target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
        target.actImgBackLl = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'actImgBackLl'", LinearLayout.class);
        target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
        // The field named for auctions is bound to the view with id valuation_xrv, an
        // XRecyclerView.
        target.auctionXrv = Utils.findRequiredViewAsType(source, R.id.valuation_xrv, "field 'auctionXrv'", XRecyclerView.class);
        target.actSelectedCount = Utils.findRequiredViewAsType(source, R.id.act_selected_count, "field 'actSelectedCount'", TextView.class);
        target.actImgBottomview = Utils.findRequiredViewAsType(source, R.id.act_img_bottomview, "field 'actImgBottomview'", RelativeLayout.class);
        // Bound as a plain View with no type check, like mFakeTabView, so any view class with this
        // id is accepted.
        target.actImgView = Utils.findRequiredView(source, R.id.act_img_view, "field 'actImgView'");
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
        target.llConfigOptions = Utils.findRequiredViewAsType(source, R.id.ll_config_options, "field 'llConfigOptions'", LinearLayout.class);
        target.llShortcupOptions = Utils.findRequiredViewAsType(source, R.id.ll_shortcup_options, "field 'llShortcupOptions'", LinearLayout.class);
        // The drawer and its content panel are looked up separately; llDrawblecontent is a
        // RelativeLayout even though its name suggests a LinearLayout.
        target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
        target.llDrawblecontent = Utils.findRequiredViewAsType(source, R.id.ll_drawblecontent, "field 'llDrawblecontent'", RelativeLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.mFakeTabView = Utils.findRequiredView(source, R.id.fake_tab_view, "field 'mFakeTabView'");
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_option = Utils.findRequiredViewAsType(source, R.id.tv_title_option, "field 'tv_title_option'", TextView.class);
        target.tv_shortcup_option = Utils.findRequiredViewAsType(source, R.id.tv_shortcup_option, "field 'tv_shortcup_option'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind runs, and the clearing below uses
        // that local.
        T target = this.target;

        super.unbind();

        // All 22 fields bound in the constructor are cleared here, so a field added there also
        // needs clearing here to avoid holding a view after unbind.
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
        target.tv_shortcup_option = null;
    }
}
