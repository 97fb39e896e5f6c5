/*
 * Binds CarBodyColourActivity's body_colour_rv to the RecyclerView with id body_colour_rv in the
 * source view, using Butter Knife's Utils, which throws if the view is missing or of another type.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarBodyColourActivity_ViewBinding<T extends CarBodyColourActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CarBodyColourActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.body_colour_rv = Utils.findRequiredViewAsType(source, R.id.body_colour_rv, "field 'body_colour_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after super.unbind, through the target copied into a local beforehand.
        target.body_colour_rv = null;
    }
}
