/*
 * Binds fill_rl from the source view on top of the base activity bindings and clears it on unbind;
 * findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class MultiEditActivity_ViewBinding<T extends MultiEditActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MultiEditActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so fill_rl can still be cleared afterwards.
        T target = this.target;

        super.unbind();

        target.fill_rl = null;
    }
}
