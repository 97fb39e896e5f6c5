/*
 * Ties CarBodyColourActivity's body_colour_rv field to the layout's RecyclerView after the base
 * bindings, and nulls it again on unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarBodyColourActivity_ViewBinding<T extends CarBodyColourActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarBodyColourActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.body_colour_rv = Utils.findRequiredViewAsType(source, R.id.body_colour_rv, "field 'body_colour_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so clearing the field does not rely on this.target
        // afterwards.
        T target = this.target;
        super.unbind();

        target.body_colour_rv = null;
    }
}
