/*
 * Describes one transform request: the source value, the optional listener and a weak link to the
 * target view. The constructor marks the view as belonging to this request and fires onPreProcess
 * at once. Later, getAttachedInfo shows whether that mark still holds.
 */
package com.lanvitor.android.utils.transformhelper;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 转换信息对象
 */
public class TransformInfo<F, T> {
    public static int VIEW_TAG_KEY = 53805097;

    public final F from;

    public final OnProcessListener<F, T> listener;

    /**
     * The weak reference lets a queued request not keep its view alive; getView and
     * getAttachedInfo return null once it is collected.
     */
    private final WeakReference<View> mView;

    @TargetApi(Build.VERSION_CODES.DONUT)
    public TransformInfo(View pView, F pFrom, OnProcessListener<F, T> pListener) {
        mView = new WeakReference<View>(pView);
        from = pFrom;
        listener = pListener;
        // Writing the tag makes this the view's latest request, which overrides any older request
        // still pending for that view.
        pView.setTag(VIEW_TAG_KEY, this);

        if (pListener != null) pListener.onPreProcess(pView, pFrom);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public TransformInfo<F, T> getAttachedInfo() {
        View tView = mView.get();
        return tView == null ? null : (TransformInfo<F, T>) tView.getTag(VIEW_TAG_KEY);
    }

    public F getFrom() {
        return from;
    }

    public View getView() {
        return mView.get();
    }
}
