/*
 * Binds the views of PhotoSeeActivity's layout into the activity's fields and releases them again.
 * The constructor first lets the base binding run. It then looks up each view by resource id
 * inside source and stores it, checked against the field's class, on the target. unbind reverses
 * this by calling the base unbind and then nulling the same fields. The two lists must stay in
 * step: a field added to the constructor but not to unbind keeps its view referenced after
 * unbinding.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.HackyViewPager;

/**
 * T is bounded by PhotoSeeActivity, so the field assignments type-check against that class while a
 * binding for a subclass of the activity can still extend this one.
 */
public class PhotoSeeActivity_ViewBinding<T extends PhotoSeeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each lookup goes through findRequiredViewAsType, which throws an IllegalStateException naming
   * the quoted field if the id is absent from source or the view is not of the given class.
   * Construction therefore stops at the first layout mismatch and leaves the later fields unset.
   * The base constructor runs first, so its own fields are bound before these.
   */
  @UiThread
  public PhotoSeeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.photo_see_hvp = Utils.findRequiredViewAsType(source, R.id.photo_see_hvp, "field 'photo_see_hvp'", HackyViewPager.class);
    target.photo_see_voice_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_voice_iv, "field 'photo_see_voice_iv'", ImageView.class);
    target.photo_see_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_input_edt, "field 'photo_see_input_edt'", EditText.class);
    target.photo_see_upload_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_upload_tv, "field 'photo_see_upload_tv'", TextView.class);
    target.photo_see_bottom_layout = Utils.findRequiredViewAsType(source, R.id.photo_see_bottom_layout, "field 'photo_see_bottom_layout'", RelativeLayout.class);
    target.photo_see_input_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_ll, "field 'photo_see_input_ll'", LinearLayout.class);
    target.photo_see_input_single_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_single_ll, "field 'photo_see_input_single_ll'", LinearLayout.class);
    target.photo_see_input_close_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_close_iv, "field 'photo_see_input_close_iv'", ImageView.class);
    // The field whose name ends in _iv is bound as a TextView here, so both the layout element and
    // the activity field must be TextView-compatible rather than ImageView.
    target.photo_see_input_complete_iv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_iv, "field 'photo_see_input_complete_iv'", TextView.class);
    target.photo_see_edit_input_edt = Utils.findRequiredViewAsType(source, R.id.photo_see_edit_input_edt, "field 'photo_see_edit_input_edt'", EditText.class);
    target.photo_see_input_complete_btn = Utils.findRequiredViewAsType(source, R.id.photo_see_input_complete_btn, "field 'photo_see_input_complete_btn'", Button.class);
    target.photo_see_input_content_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_ll, "field 'photo_see_input_content_ll'", LinearLayout.class);
    target.photo_see_input_content_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_input_content_tv, "field 'photo_see_input_content_tv'", TextView.class);
    target.photo_see_reject_ll = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_ll, "field 'photo_see_reject_ll'", LinearLayout.class);
    target.photo_see_reject_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_reject_tv, "field 'photo_see_reject_tv'", TextView.class);
    target.photo_see_current_page_tv = Utils.findRequiredViewAsType(source, R.id.photo_see_current_page_tv, "field 'photo_see_current_page_tv'", TextView.class);
    // The id here, add_defect_btn, does not follow the field's photo_see_ naming. Renaming either
    // the id or the field means updating this line; the quoted description only affects the error
    // message.
    target.photo_see_add_defect_btn = Utils.findRequiredViewAsType(source, R.id.add_defect_btn, "field 'photo_see_add_defect_btn'", TextView.class);
    // The guide image views and their FrameLayout container are required like every other view, so
    // any layout used with this activity must include them even when no guide is shown.
    target.mBrowseImgGuide = Utils.findRequiredViewAsType(source, R.id.browse_img_guide, "field 'mBrowseImgGuide'", ImageView.class);
    target.mGuideFragmentLayout = Utils.findRequiredViewAsType(source, R.id.guide_fragment_layout, "field 'mGuideFragmentLayout'", FrameLayout.class);
    target.mBrowseImgGuideSecond = Utils.findRequiredViewAsType(source, R.id.browse_img_guide_second, "field 'mBrowseImgGuideSecond'", ImageView.class);
    target.mFollowPeopleNextTv = Utils.findRequiredViewAsType(source, R.id.follow_people_next_tv, "field 'mFollowPeopleNextTv'", TextView.class);
    target.mCheckPhotoseeParentLayout = Utils.findRequiredViewAsType(source, R.id.check_photo_see_parent_layout, "field 'mCheckPhotoseeParentLayout'", RelativeLayout.class);
    target.check_search_defect = Utils.findRequiredViewAsType(source, R.id.check_search_defect, "field 'check_search_defect'", FrameLayout.class);
    target.photo_add_defect_img_btn = Utils.findRequiredViewAsType(source, R.id.photo_add_defect_img_btn, "field 'photo_add_defect_img_btn'", ImageView.class);
    target.check_defect_container = Utils.findRequiredViewAsType(source, R.id.check_defect_container, "field 'check_defect_container'", LinearLayout.class);
    target.check_photo_see_bottom_scroll = Utils.findRequiredViewAsType(source, R.id.check_photo_see_bottom_scroll, "field 'check_photo_see_bottom_scroll'", ScrollView.class);
    target.check_voice_normal_input_rl = Utils.findRequiredViewAsType(source, R.id.check_voice_normal_input_rl, "field 'check_voice_normal_input_rl'", RelativeLayout.class);
  }

  /**
   * Releases the bound views by nulling exactly the fields assigned in the constructor, in the
   * same order.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, so the clearing below still
    // reaches the activity whatever the base class does with this.target.
    T target = this.target;

    super.unbind();

    // After these assignments, any access to the fields from the activity yields null, so code
    // running after unbind must not touch them.
    target.photo_see_hvp = null;
    target.photo_see_voice_iv = null;
    target.photo_see_input_edt = null;
    target.photo_see_upload_tv = null;
    target.photo_see_bottom_layout = null;
    target.photo_see_input_ll = null;
    target.photo_see_input_single_ll = null;
    target.photo_see_input_close_iv = null;
    target.photo_see_input_complete_iv = null;
    target.photo_see_edit_input_edt = null;
    target.photo_see_input_complete_btn = null;
    target.photo_see_input_content_ll = null;
    target.photo_see_input_content_tv = null;
    target.photo_see_reject_ll = null;
    target.photo_see_reject_tv = null;
    target.photo_see_current_page_tv = null;
    target.photo_see_add_defect_btn = null;
    target.mBrowseImgGuide = null;
    target.mGuideFragmentLayout = null;
    target.mBrowseImgGuideSecond = null;
    target.mFollowPeopleNextTv = null;
    target.mCheckPhotoseeParentLayout = null;
    target.check_search_defect = null;
    target.photo_add_defect_img_btn = null;
    target.check_defect_container = null;
    target.check_photo_see_bottom_scroll = null;
    target.check_voice_normal_input_rl = null;
  }
}
