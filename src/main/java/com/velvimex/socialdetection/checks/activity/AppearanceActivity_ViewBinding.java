/*
 * Binds the four views AppearanceActivity marks with @BindView. The constructor runs the base
 * binding first, then looks each id up in source and assigns it; findRequiredViewAsType fails if a
 * view is missing or of another type. unbind clears the same four fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class AppearanceActivity_ViewBinding<T extends AppearanceActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AppearanceActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Keeps a local reference before super.unbind() runs, so the clearing below does not
        // depend on what the base class does with this.target.
        T target = this.target;
        super.unbind();

        target.fill_rl = null;
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
