/*
 * Base presenter holding a view reference set by attach and cleared by dettach, plus an optional
 * weak Context reference that does not keep the Context alive.
 */
package com.velvimex.socialdetection.basecomponents.basemvp;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class CYPBasePresenter<T> {
    public T mView;
    public WeakReference<Context> contextWeakReference;

    public void attach(T view) {
        mView = view;
    }

    ;

    public void dettach() {
        mView = null;
    }

    ;

    public CYPBasePresenter() {
    }

    ;

    public CYPBasePresenter(Context context) {
        contextWeakReference = new WeakReference<Context>(context);
    }


}
