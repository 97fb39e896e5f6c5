/*
 * Looks up the seven views that CloudGarageFragment marks with @BindView in the inflated layout
 * and writes them into its package-visible fields, then sets them back to null on unbind.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

/**
 * The target is held from construction until unbind and may be any subclass of the fragment.
 */
public class CloudGarageFragment_ViewBinding<T extends CloudGarageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CloudGarageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names the field in its error message, so a layout missing an id, or holding a
    // view of the wrong type, fails here at bind time.
    target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
    target.tvCreatNewValuelist = Utils.findRequiredViewAsType(source, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist'", TextView.class);
    target.ll_noinfoview_title = Utils.findRequiredViewAsType(source, R.id.ll_noinfoview_title, "field 'll_noinfoview_title'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noinfoviewTitleTv = Utils.findRequiredViewAsType(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
    target.rlcheckin = Utils.findRequiredViewAsType(source, R.id.rl_checkin, "field 'rlcheckin'", RelativeLayout.class);
    target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.garageListLv = null;
    target.tvCreatNewValuelist = null;
    target.ll_noinfoview_title = null;
    target.refreshLayout = null;
    target.noinfoviewTitleTv = null;
    target.rlcheckin = null;
    target.playManagerNodateFl = null;

    this.target = null;
  }
}
