/*
 * ButterKnife binding for the big-picture activity. The constructor runs the base binding and then
 * looks up the pager, the back layout and three text views by id, each with its expected type,
 * into the activity's fields. unbind runs the base unbind and then sets all five fields to null.
 */
package com.velvimex.socialdetection.archives.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ArchivesCarBigpicActivity_ViewBinding<T extends ArchivesCarBigpicActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ArchivesCarBigpicActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when a view with the id is missing or has another type, so
        // the layout must contain all five views.
        target.car_bigpic_vp = Utils.findRequiredViewAsType(source, R.id.car_bigpic_vp, "field 'car_bigpic_vp'", ViewPager.class);
        target.car_bigpic_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_bigpic_back_llyt, "field 'car_bigpic_back_llyt'", LinearLayout.class);
        target.car_bigpic_desc_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_desc_tv, "field 'car_bigpic_desc_tv'", TextView.class);
        target.car_bigpic_current_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_current_tv, "field 'car_bigpic_current_tv'", TextView.class);
        target.car_bigpic_total_tv = Utils.findRequiredViewAsType(source, R.id.car_bigpic_total_tv, "field 'car_bigpic_total_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // After unbind the activity holds no reference to any of these views.
        target.car_bigpic_vp = null;
        target.car_bigpic_back_llyt = null;
        target.car_bigpic_desc_tv = null;
        target.car_bigpic_current_tv = null;
        target.car_bigpic_total_tv = null;
    }
}
