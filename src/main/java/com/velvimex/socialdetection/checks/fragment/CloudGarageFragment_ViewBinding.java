/*
 * Binds the views of a CloudGarageFragment layout into that fragment's fields and later clears
 * them. The constructor looks up each required view under the source view by resource id and casts
 * it to the field's type. unbind nulls the same seven fields and drops the target, so it must
 * follow construction and can succeed only once.
 */
package com.velvimex.socialdetection.checks.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class CloudGarageFragment_ViewBinding<T extends CloudGarageFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CloudGarageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is of
        // another type, and the quoted field name appears in that error. A layout change that
        // removes any of these ids therefore fails here, when the binding is created.
        target.garageListLv = Utils.findRequiredViewAsType(source, R.id.garage_list_lv, "field 'garageListLv'", ListView.class);
        target.tvCreatNewValuelist = Utils.findRequiredViewAsType(source, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist'", TextView.class);
        target.ll_noinfoview_title = Utils.findRequiredViewAsType(source, R.id.ll_noinfoview_title, "field 'll_noinfoview_title'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.noinfoviewTitleTv = Utils.findRequiredViewAsType(source, R.id.noinfoview_title_tv, "field 'noinfoviewTitleTv'", TextView.class);
        target.rlcheckin = Utils.findRequiredViewAsType(source, R.id.rl_checkin, "field 'rlcheckin'", RelativeLayout.class);
        target.playManagerNodateFl = Utils.findRequiredViewAsType(source, R.id.play_manager_nodate_fl, "field 'playManagerNodateFl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches this check, because the first call nulled the target at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.garageListLv = null;
        target.tvCreatNewValuelist = null;
        target.ll_noinfoview_title = null;
        target.refreshLayout = null;
        target.noinfoviewTitleTv = null;
        target.rlcheckin = null;
        target.playManagerNodateFl = null;

        // With the target released, the binding no longer keeps the fragment reachable, and the
        // check above rejects further unbinds.
        this.target = null;
    }
}
