/*
 * Connects views of the activity's inflated layout to fields of the activity, and later
 * disconnects them. The constructor runs the base binding first, then looks up each id inside the
 * given source view and stores the match, cast to the expected widget class, in a field of the
 * target. unbind() lets the base unbind and then sets the same fields to null. The constructor
 * must run before the activity reads any of these fields, and after unbind() they all read null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * Generic over T so that the same binding also works when the target is a subclass of the entry
 * activity; extending the base binding lets the base's own view lookups run alongside these.
 */
public class SocialDetectionEntryActivity_ViewBinding<T extends SocialDetectionEntryActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SocialDetectionEntryActivity_ViewBinding(T target, View source) {
    // The base constructor runs before any field here is assigned, so whatever it sets up on the
    // target is already in place when these lookups start.
    super(target, source);

    // findRequiredViewAsType throws instead of returning null when the id is missing from source
    // or the view is not of the given class, and the quoted field name goes into that error
    // message; a layout without cloud_detection_sv makes the whole binding fail here.
    target.cloud_detection_sv = Utils.findRequiredViewAsType(source, R.id.cloud_detection_sv, "field 'cloud_detection_sv'", ScrollView.class);
    target.checkEmptyViewImg = Utils.findRequiredViewAsType(source, R.id.check_empty_view_img, "field 'checkEmptyViewImg'", ImageView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    // The id check_empty_view_layout is also bound by the photo entry binding, where the field is
    // called no_data_layout, so renaming it in a layout affects both screens that use it.
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
    target.cloud_upload_btn = Utils.findRequiredViewAsType(source, R.id.cloud_upload_btn, "field 'cloud_upload_btn'", Button.class);
    // The header views from here through social_detection_head_iv are all looked up in the same
    // source view, so each id has to resolve to exactly the class given, for example a
    // RelativeLayout for this one.
    target.social_detection_head = Utils.findRequiredViewAsType(source, R.id.social_detection_head, "field 'social_detection_head'", RelativeLayout.class);
    target.social_detection_head_tv = Utils.findRequiredViewAsType(source, R.id.social_detection_head_tv, "field 'social_detection_head_tv'", TextView.class);
    target.social_detection_head_right_layout = Utils.findRequiredViewAsType(source, R.id.social_detection_head_right_layout, "field 'social_detection_head_right_layout'", LinearLayout.class);
    target.social_detection_head_right_text = Utils.findRequiredViewAsType(source, R.id.social_detection_head_right_text, "field 'social_detection_head_right_text'", TextView.class);
    target.social_detection_head_right_icon = Utils.findRequiredViewAsType(source, R.id.social_detection_head_right_icon, "field 'social_detection_head_right_icon'", ImageView.class);
    target.social_detection_head_right_arrow = Utils.findRequiredViewAsType(source, R.id.social_detection_head_right_arrow, "field 'social_detection_head_right_arrow'", ImageView.class);
    target.social_detection_head_tv_below = Utils.findRequiredViewAsType(source, R.id.social_detection_head_tv_below, "field 'social_detection_head_tv_below'", TextView.class);
    target.social_detection_head_iv = Utils.findRequiredViewAsType(source, R.id.social_detection_head_iv, "field 'social_detection_head_iv'", ImageView.class);
    // The field and the id share one name for every view in this class, so finding a field's view
    // in the layout only needs the field name.
    target.ll_social_info_views = Utils.findRequiredViewAsType(source, R.id.ll_social_info_views, "field 'll_social_info_views'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the fields below can still be
    // cleared whatever the base leaves in this.target.
    SocialDetectionEntryActivity target = (SocialDetectionEntryActivity) this.target;
    super.unbind();

    // Each field assigned in the constructor is cleared here in the same order, so a view added
    // there also needs a line here or the activity keeps holding it after unbind.
    target.cloud_detection_sv = null;
    target.checkEmptyViewImg = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
    target.cloud_upload_btn = null;
    target.social_detection_head = null;
    target.social_detection_head_tv = null;
    target.social_detection_head_right_layout = null;
    target.social_detection_head_right_text = null;
    target.social_detection_head_right_icon = null;
    target.social_detection_head_right_arrow = null;
    target.social_detection_head_tv_below = null;
    target.social_detection_head_iv = null;
    target.ll_social_info_views = null;
    target.root = null;
  }
}
