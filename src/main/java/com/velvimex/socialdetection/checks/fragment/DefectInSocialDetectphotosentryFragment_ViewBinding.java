/*
 * Connects a DefectInSocialDetectphotosentryFragment to the views of its layout: the constructor
 * looks up each view by resource id and stores it in the matching field of the fragment, and
 * unbind sets all of those fields back to null. The binding keeps a reference to the fragment from
 * construction until unbind. A second unbind throws, so the pair must be used as one bind followed
 * by at most one unbind. Both steps are meant for the UI thread.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;

/**
 * The type parameter lets a subclass of the fragment be bound while still writing the fragment's
 * own fields directly, which requires those fields to be visible from this package rather than
 * private.
 */
public class DefectInSocialDetectphotosentryFragment_ViewBinding<T extends DefectInSocialDetectphotosentryFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings have
   * already been cleared.
   */
  public T target;

  /**
   * Each Butterknife Utils.findRequiredViewAsType call searches source for the id and throws if no
   * view has that id or the view is not of the given class. The quoted string names the field in
   * that error, so a layout missing any one of these ids fails here, before the fragment uses a
   * null view.
   */
  @UiThread
  public DefectInSocialDetectphotosentryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.socialDefectAccedentText = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_text, "field 'socialDefectAccedentText'", TextView.class);
    target.socialDefectFireText = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_text, "field 'socialDefectFireText'", TextView.class);
    target.socialDefectFireTv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_tv, "field 'socialDefectFireTv'", TextView.class);
    target.socialDefectFireIv = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_iv, "field 'socialDefectFireIv'", ImageView.class);
    target.socialDefectFireLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_layout, "field 'socialDefectFireLayout'", RelativeLayout.class);
    target.socialDefectWaterText = Utils.findRequiredViewAsType(source, R.id.social_defect_water_text, "field 'socialDefectWaterText'", TextView.class);
    target.socialDefectWaterTv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_tv, "field 'socialDefectWaterTv'", TextView.class);
    target.socialDefectWaterIv = Utils.findRequiredViewAsType(source, R.id.social_defect_water_iv, "field 'socialDefectWaterIv'", ImageView.class);
    target.socialDefectWaterLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_water_layout, "field 'socialDefectWaterLayout'", RelativeLayout.class);
    target.socialDefectOtherText = Utils.findRequiredViewAsType(source, R.id.social_defect_other_text, "field 'socialDefectOtherText'", TextView.class);
    target.defect_accident_tip_num = Utils.findRequiredViewAsType(source, R.id.defect_accident_tip_num, "field 'defect_accident_tip_num'", TextView.class);
    target.socialDefectOtherTv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_tv, "field 'socialDefectOtherTv'", TextView.class);
    target.socialDefectOtherIv = Utils.findRequiredViewAsType(source, R.id.social_defect_other_iv, "field 'socialDefectOtherIv'", ImageView.class);
    target.socialDefectOtherLayout = Utils.findRequiredViewAsType(source, R.id.social_defect_other_layout, "field 'socialDefectOtherLayout'", RelativeLayout.class);
    target.social_defect_fire_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_fire_ll, "field 'social_defect_fire_ll'", LinearLayout.class);
    target.social_defect_water_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_water_ll, "field 'social_defect_water_ll'", LinearLayout.class);
    target.social_defect_other_ll = Utils.findRequiredViewAsType(source, R.id.social_defect_other_ll, "field 'social_defect_other_ll'", LinearLayout.class);
    target.accident_defect_ll = Utils.findRequiredViewAsType(source, R.id.accident_defect_ll, "field 'accident_defect_ll'", LinearLayout.class);
    // The field and id names differ here: film_detection_ftl receives the view with id
    // social_defect_accedent_fl, which must be an AccidentTagLayout.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.social_defect_accedent_fl, "field 'film_detection_ftl'", AccidentTagLayout.class);
    target.appearance_layout = Utils.findRequiredViewAsType(source, R.id.appearance_layout, "field 'appearance_layout'", LinearLayout.class);
    // Like the field at 44, appearance_point_layout and interior_point_layout must be
    // AccidentTagLayout instances in the layout, not plain layouts.
    target.appearance_point_layout = Utils.findRequiredViewAsType(source, R.id.appearance_point_layout, "field 'appearance_point_layout'", AccidentTagLayout.class);
    target.interior_layout = Utils.findRequiredViewAsType(source, R.id.interior_layout, "field 'interior_layout'", LinearLayout.class);
    target.interior_point_layout = Utils.findRequiredViewAsType(source, R.id.interior_point_layout, "field 'interior_point_layout'", AccidentTagLayout.class);
    // The fragment's power_layout and power_status fields take the views with the
    // defect_power_layout and defect_power_status ids.
    target.power_layout = Utils.findRequiredViewAsType(source, R.id.defect_power_layout, "field 'power_layout'", RelativeLayout.class);
    target.power_status = Utils.findRequiredViewAsType(source, R.id.defect_power_status, "field 'power_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets this check and the clearing below work on one value;
    // a repeated call finds null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the fragment no longer holds any of
    // these views.
    target.socialDefectAccedentText = null;
    target.socialDefectFireText = null;
    target.socialDefectFireTv = null;
    target.socialDefectFireIv = null;
    target.socialDefectFireLayout = null;
    target.socialDefectWaterText = null;
    target.socialDefectWaterTv = null;
    target.socialDefectWaterIv = null;
    target.socialDefectWaterLayout = null;
    target.socialDefectOtherText = null;
    target.defect_accident_tip_num = null;
    target.socialDefectOtherTv = null;
    target.socialDefectOtherIv = null;
    target.socialDefectOtherLayout = null;
    target.social_defect_fire_ll = null;
    target.social_defect_water_ll = null;
    target.social_defect_other_ll = null;
    target.accident_defect_ll = null;
    target.film_detection_ftl = null;
    target.appearance_layout = null;
    target.appearance_point_layout = null;
    target.interior_layout = null;
    target.interior_point_layout = null;
    target.power_layout = null;
    target.power_status = null;

    // Cleared last, after the fields, so the guard above fires on any later call and the binding
    // stops referencing the fragment.
    this.target = null;
  }
}
