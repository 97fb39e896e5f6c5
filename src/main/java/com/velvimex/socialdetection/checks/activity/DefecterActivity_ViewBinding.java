/*
 * Binds four views from the defect activity's layout into the activity's fields through
 * ButterKnife and clears them again on unbind. Those views are a fill area plus the empty-state
 * image, reload text and container. The constructor must run after the layout is inflated, because
 * each lookup is required and throws if the id is absent or the view has another type.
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

public class DefecterActivity_ViewBinding<T extends DefecterActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DefecterActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the nulling below uses the
        // reference captured beforehand rather than the base class's field after it has run.
        DefecterActivity target = (DefecterActivity) this.target;
        super.unbind();

        target.fill_rl = null;
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
    }
}
