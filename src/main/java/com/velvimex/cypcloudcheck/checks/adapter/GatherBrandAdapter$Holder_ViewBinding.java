/*
 * Wires the brand holder's logo image and name text fields to views in a row, and nulls them again
 * on unbind. Each lookup is required and checked against the given type, failing with the quoted
 * field name when the view is missing or of another type.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class GatherBrandAdapter$Holder_ViewBinding<T extends GatherBrandAdapter.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public GatherBrandAdapter$Holder_ViewBinding(T target, View source) {
        this.target = target;

        target.brand_logo_iv = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'brand_logo_iv'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.brand_logo_iv = null;
        target.mTextView = null;

        this.target = null;
    }
}
