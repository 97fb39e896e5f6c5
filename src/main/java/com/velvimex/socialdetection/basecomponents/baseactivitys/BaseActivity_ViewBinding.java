/*
 * Connects BaseActivity's toolbar_bottom_line_llyt field to its view in the inflated layout, and
 * clears it again on unbind. Each screen's binding sets up its own fields after this constructor
 * and calls this unbind through super.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

/**
 * Binds BaseActivity's toolbar line; each screen's binding extends this one.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType fails at once when the layout lacks this view or
        // it is not a LinearLayout, and the quoted field name goes into that error.
        target.toolbar_bottom_line_llyt = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom_line_llyt, "field 'toolbar_bottom_line_llyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar_bottom_line_llyt = null;

        this.target = null;
    }
}
