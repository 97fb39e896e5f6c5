/*
 * Binds five views of the fire-defect layout into FireDefectActivity through ButterKnife: the
 * empty-state image, reload text and container, the fragment container and the fill area. The
 * lookups are required, so the layout must contain each id with a compatible view class. unbind()
 * nulls the same fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class FireDefectActivity_ViewBinding<T extends FireDefectActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FireDefectActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        target.fl_fire_defect = Utils.findRequiredViewAsType(source, R.id.fl_fire_defect, "field 'fl_fire_defect'", FrameLayout.class);
        target.fill_rl = Utils.findRequiredViewAsType(source, R.id.fill_rl, "field 'fill_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the nulling below uses the
        // reference captured beforehand.
        FireDefectActivity target = (FireDefectActivity) this.target;
        super.unbind();

        // Clears every field set in the constructor so the activity no longer holds the views. A
        // newly bound field needs a matching line here.
        target.checkEmptyViewImg = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
        target.fl_fire_defect = null;
        target.fill_rl = null;
    }
}
