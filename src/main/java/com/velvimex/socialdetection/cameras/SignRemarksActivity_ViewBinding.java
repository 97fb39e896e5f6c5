/*
 * ButterKnife-style view binding for SignRemarksActivity. The constructor looks up seven required
 * views in the source view by resource ID and stores them in the target's fields. unbind nulls
 * those fields and then the stored target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.PictureTagLayout;

public class SignRemarksActivity_ViewBinding<T extends SignRemarksActivity> implements Unbinder {
    public T target;

    @UiThread
    public SignRemarksActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the ID is missing or the
        // view has another type, so binding stops at the first bad view.
        target.sign_remarks_ptl = Utils.findRequiredViewAsType(source, R.id.sign_remarks_ptl, "field 'sign_remarks_ptl'", PictureTagLayout.class);
        target.check_add_sign_bg = Utils.findRequiredViewAsType(source, R.id.check_add_sign_bg, "field 'check_add_sign_bg'", RelativeLayout.class);
        target.checkSignReset = Utils.findRequiredViewAsType(source, R.id.check_sign_reset, "field 'checkSignReset'", TextView.class);
        target.checkSignBack = Utils.findRequiredViewAsType(source, R.id.check_sign_back, "field 'checkSignBack'", TextView.class);
        target.checkSignSave = Utils.findRequiredViewAsType(source, R.id.check_sign_save, "field 'checkSignSave'", TextView.class);
        target.headerBackLl = Utils.findRequiredViewAsType(source, R.id.header_back_ll, "field 'headerBackLl'", LinearLayout.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran. That is reported as an error rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sign_remarks_ptl = null;
        target.check_add_sign_bg = null;
        target.checkSignReset = null;
        target.checkSignBack = null;
        target.checkSignSave = null;
        target.headerBackLl = null;
        target.headerTitleTv = null;

        this.target = null;
    }
}
