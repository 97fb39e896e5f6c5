/*
 * Connects DefectSkeletonFragment's six annotated image fields to views in an inflated layout, as
 * ButterKnife.bind expects of a class named after the target with a _ViewBinding suffix. The
 * constructor looks each view up by id and assigns it to the target; unbind sets those fields back
 * to null and drops the target.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment_ViewBinding<T extends DefectSkeletonFragment> implements Unbinder {
  public T target;

  @UiThread
  public DefectSkeletonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSkeletonLeftBack = Utils.findRequiredViewAsType(source, R.id.skeleton_left_back, "field 'mSkeletonLeftBack'", TransNotClickImageView.class);
    target.mSkeletonLeftCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_left_center, "field 'mSkeletonLeftCenter'", TransNotClickImageView.class);
    target.mSkeletonLeftFront = Utils.findRequiredViewAsType(source, R.id.skeleton_left_front, "field 'mSkeletonLeftFront'", TransNotClickImageView.class);
    target.mSkeletonRightBack = Utils.findRequiredViewAsType(source, R.id.skeleton_right_back, "field 'mSkeletonRightBack'", TransNotClickImageView.class);
    target.mSkeletonRightCenter = Utils.findRequiredViewAsType(source, R.id.skeleton_right_center, "field 'mSkeletonRightCenter'", TransNotClickImageView.class);
    target.mSkeletonRightFront = Utils.findRequiredViewAsType(source, R.id.skeleton_right_front, "field 'mSkeletonRightFront'", TransNotClickImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSkeletonLeftBack = null;
    target.mSkeletonLeftCenter = null;
    target.mSkeletonLeftFront = null;
    target.mSkeletonRightBack = null;
    target.mSkeletonRightCenter = null;
    target.mSkeletonRightFront = null;

    // Clearing the reference is what makes a repeated unbind detectable, and it stops this binder
    // holding on to the fragment.
    this.target = null;
  }
}
