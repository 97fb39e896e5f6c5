/*
 * Binds the activity's nine view fields from an inflated layout and clears them again on unbind.
 * The constructor lets the base binding run first. It then looks up each view by id with
 * ButterKnife's Utils.findRequiredViewAsType, which fails if a view is missing or of another type.
 * The quoted string names the field in that error. unbind calls the base unbind and then sets
 * every field to null.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * The type parameter keeps the target typed as this activity or a subclass, so the field
 * assignments compile against it.
 */
public class PersonalCenterBigPhotoActivity_ViewBinding<T extends PersonalCenterBigPhotoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PersonalCenterBigPhotoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImagebig = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'ivImagebig'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llRightPop = Utils.findRequiredViewAsType(source, R.id.ll_right_pop, "field 'llRightPop'", LinearLayout.class);
    target.commomGrayHeaderRightTv = Utils.findRequiredViewAsType(source, R.id.commom_gray_header_right_tv, "field 'commomGrayHeaderRightTv'", TextView.class);
    target.headerLayoutTopChild = Utils.findRequiredViewAsType(source, R.id.header_layout_top_child, "field 'headerLayoutTopChild'", RelativeLayout.class);
    target.cropRela = Utils.findRequiredViewAsType(source, R.id.crop_rela, "field 'cropRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cast into a local before super.unbind runs, and the fields are cleared
    // afterwards. After this the activity no longer holds the views found in the constructor.
    PersonalCenterBigPhotoActivity target = (PersonalCenterBigPhotoActivity) this.target;
    super.unbind();
    target.ivMycypBack = null;
    target.llBack = null;
    target.ivImage1 = null;
    target.ivImagebig = null;
    target.root = null;
    target.llRightPop = null;
    target.commomGrayHeaderRightTv = null;
    target.headerLayoutTopChild = null;
    target.cropRela = null;
  }
}
