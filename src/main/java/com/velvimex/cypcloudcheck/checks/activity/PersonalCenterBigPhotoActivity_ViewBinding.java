/*
 * Binds PersonalCenterBigPhotoActivity's nine view fields to views found by id in the source view,
 * and sets them back to null on unbind; the constructor is marked @UiThread.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class PersonalCenterBigPhotoActivity_ViewBinding<T extends PersonalCenterBigPhotoActivity>
        extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PersonalCenterBigPhotoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with an error naming the field if the id is missing from source or the
        // view has another type, so the layout must hold all nine views with these classes.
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
        // Copies the target to a local before super.unbind, so the fields can still be cleared
        // afterwards whatever the base class does with this.target.
        PersonalCenterBigPhotoActivity target = this.target;
        super.unbind();

        // Nulling every field drops the activity's references to the unbound views; any use of
        // them after unbind sees null.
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
