/*
 * Connects the activity's view fields to the views of its layout and clears them again on unbind.
 * The constructor first lets the base binding fill its own fields, then looks up each id in source
 * and casts the view to the field's type. The quoted field names appear in the error that the
 * lookup raises when a view is missing or has the wrong type. unbind reverses the constructor,
 * nulling the same fields after the base binding has been released.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.CircularImageView;

/**
 * The type parameter lets the same binding serve PersonalCenterActivity and any subclass of it.
 */
public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PersonalCenterActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.personal_center_back_arrow_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_arrow_iv, "field 'personal_center_back_arrow_iv'", ImageView.class);
        target.personal_center_back_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_back_tv, "field 'personal_center_back_tv'", TextView.class);
        target.personal_center_my_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_my_iv, "field 'personal_center_my_iv'", ImageView.class);
        // The avatar field is found under the id personal_center_header_iv1 and must be a
        // CircularImageView, or the lookup fails.
        target.personal_center_header_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_header_iv1, "field 'personal_center_header_iv'", CircularImageView.class);
        target.personal_center_grade_iv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_iv, "field 'personal_center_grade_iv'", ImageView.class);
        target.personal_center_grade_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_grade_tv, "field 'personal_center_grade_tv'", TextView.class);
        target.personal_center_name_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_name_tv, "field 'personal_center_name_tv'", TextView.class);
        target.headWaittocheck = Utils.findRequiredViewAsType(source, R.id.head_waittocheck, "field 'headWaittocheck'", ImageView.class);
        target.headUnpass = Utils.findRequiredViewAsType(source, R.id.head_unpass, "field 'headUnpass'", ImageView.class);
        target.headPass = Utils.findRequiredViewAsType(source, R.id.head_pass, "field 'headPass'", ImageView.class);
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.level_img, "field 'levelImg'", ImageView.class);
        target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.personal_center_detection_amount_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_detection_amount_tv, "field 'personal_center_detection_amount_tv'", TextView.class);
        target.personal_center_volume_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_volume_tv, "field 'personal_center_volume_tv'", TextView.class);
        target.personal_center_contentious_rate_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_contentious_rate_tv, "field 'personal_center_contentious_rate_tv'", TextView.class);
        // Uses the uncast lookup because the field is a plain View, so any view type with this id
        // is accepted.
        target.personal_center_name_authen_view = Utils.findRequiredView(source, R.id.personal_center_name_authen_view, "field 'personal_center_name_authen_view'");
        target.personal_center_is_or_no_authen_tv = Utils.findRequiredViewAsType(source, R.id.personal_center_is_or_no_authen_tv, "field 'personal_center_is_or_no_authen_tv'", TextView.class);
    }

    /**
     * target is copied to a local before super.unbind runs, and the nulling below uses only that
     * copy. Each field set in the constructor is nulled, so the activity no longer holds its views
     * after unbinding.
     */
    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.personal_center_back_arrow_iv = null;
        target.personal_center_back_tv = null;
        target.personal_center_my_iv = null;
        target.personal_center_header_iv = null;
        target.personal_center_grade_iv = null;
        target.personal_center_grade_tv = null;
        target.personal_center_name_tv = null;
        target.headWaittocheck = null;
        target.headUnpass = null;
        target.headPass = null;
        target.levelImg = null;
        target.levelText = null;
        target.root = null;
        target.personal_center_detection_amount_tv = null;
        target.personal_center_volume_tv = null;
        target.personal_center_contentious_rate_tv = null;
        target.personal_center_name_authen_view = null;
        target.personal_center_is_or_no_authen_tv = null;
    }
}
