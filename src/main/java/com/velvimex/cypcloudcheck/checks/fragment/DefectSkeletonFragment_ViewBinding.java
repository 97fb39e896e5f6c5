/*
 * ButterKnife binder for DefectSkeletonFragment. The constructor assigns its six
 * TransNotClickImageView fields from the inflated layout by id. unbind nulls those fields and its
 * own target, so a second call fails.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;

public class DefectSkeletonFragment_ViewBinding<T extends DefectSkeletonFragment> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread; each lookup raises an error naming the quoted field if its id is
     * absent from source or the view is not a TransNotClickImageView.
     */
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mSkeletonLeftBack = null;
        target.mSkeletonLeftCenter = null;
        target.mSkeletonLeftFront = null;
        target.mSkeletonRightBack = null;
        target.mSkeletonRightCenter = null;
        target.mSkeletonRightFront = null;

        this.target = null;
    }
}
