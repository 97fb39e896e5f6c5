/*
 * Binds the activity's pull-to-refresh layout and shop list from the source view into its fields,
 * checking each view's type. unbind sets both fields and the stored target to null. A missing id
 * or a wrong view type makes the required lookup throw, and a second unbind throws because target
 * is already null.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.swp.login.R;

public class SwitchShopActivity_ViewBinding<T extends SwitchShopActivity> implements Unbinder {
    /**
     * Non-null only from construction until the first unbind.
     */
    public T target;

    @UiThread
    public SwitchShopActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvShops = Utils.findRequiredViewAsType(source, R.id.rv_shops, "field 'mRvShops'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRefreshLayout = null;
        target.mRvShops = null;
        this.target = null;
    }
}
