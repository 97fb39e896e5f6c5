/*
 * Wires the series holder's left check icon, background layout and name text to views in a row,
 * and nulls them on unbind. Each lookup is required and checked against the given class, failing
 * with the quoted field name when the view is absent or of the wrong type. target is cleared last,
 * which marks the binding as released.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class GatherBrandSeriesAdapter$Holder_ViewBinding<T extends GatherBrandSeriesAdapter.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public GatherBrandSeriesAdapter$Holder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.gather_left_check_iv, "field 'mLeftIv'", ImageView.class);
        target.brand_series_bg = Utils.findRequiredViewAsType(source, R.id.brand_series_bg, "field 'brand_series_bg'", LinearLayout.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.gather_rigth_name_tv, "field 'mRightTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLeftIv = null;
        target.brand_series_bg=null;
        target.mRightTv = null;

        this.target = null;
    }
}
