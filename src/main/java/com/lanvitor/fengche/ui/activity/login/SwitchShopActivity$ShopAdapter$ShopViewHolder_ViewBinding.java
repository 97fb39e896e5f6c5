/*
 * Looks up each view of a shop row by id in the source view and stores it in the matching field of
 * the row holder, checking the view's type where one is given. unbind sets those fields and the
 * stored target to null. ButterKnife's required lookups throw when an id is missing from the row
 * layout, so every id used here must exist in item_shop. A second unbind throws, because the first
 * one already cleared target.
 */
package com.lanvitor.fengche.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.android.sdk.fcwidget.badgeview.FCBadgeTextView;
import com.lanvitor.swp.login.R;

public class SwitchShopActivity$ShopAdapter$ShopViewHolder_ViewBinding<T extends SwitchShopActivity.ShopAdapter.ShopViewHolder> implements Unbinder {
    /**
     * Kept so that unbind can reach the holder; a null value marks the bindings as cleared.
     */
    public T target;

    @UiThread
    public SwitchShopActivity$ShopAdapter$ShopViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.btTaskCount = Utils.findRequiredViewAsType(source, R.id.bt_task, "field 'btTaskCount'", FCBadgeTextView.class);
        target.btNoticeCount = Utils.findRequiredViewAsType(source, R.id.bt_notice, "field 'btNoticeCount'", FCBadgeTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
        // divide is bound as a plain View, so no type check is made for it.
        target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvShopName = null;
        target.btTaskCount = null;
        target.btNoticeCount = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvOrg = null;
        target.divide = null;
        this.target = null;
    }
}
