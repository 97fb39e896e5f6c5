/*
 * Base presenter that holds its view only through a weak reference, builds its repository when a
 * view is attached, and collects RxJava subscriptions so they can be released together. attachView
 * must run before getMvpRepository, which throws until createRepository has been called.
 * detachView unsubscribes the collected subscriptions, clears the view reference and cancels the
 * repository's work.
 */
package com.lanvitor.fengche.lib.basemvp;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 派生的Presenter的自定义或者扩展
 * 配合 {@link MvpView}
 */

public abstract class MvpBasePresenter<V extends MvpView, K extends MvpRepository> implements MvpPresenter<V, K> {

    //view
    private WeakReference<V> mViewReference;
    //Dispose all subscription
    private CompositeSubscription mSubscriptions;
    //Request manager
    private K mRepository;

    /**
     * @return Get Presenter's Repository
     */
    public K getMvpRepository() {

        // Throws instead of returning null, so a call before attachView or after detachView fails
        // at once.
        if (null == mRepository)
            throw new IllegalStateException("not  createRepository in Presenter!!!!");

        return mRepository;
    }
    /**
     * @return Get Presenter's View
     */
    public V getMvpView() {
        // Null both when no view is attached and when the weakly held view has been garbage
        // collected.
        return mViewReference == null ? null : mViewReference.get();
    }

    /**
     * @return Is attached to View
     */
    public boolean isViewAttached() {

        boolean result = mViewReference != null && mViewReference.get() != null;

        if (result) {
            // A reachable activity counts as attached; fragments must also be added, and views
            // must be attached to a window.
            if (mViewReference.get() instanceof Activity)
                return true;
            else if (mViewReference.get() instanceof Fragment)
                return ((Fragment) mViewReference.get()).isAdded();
            else if (mViewReference.get() instanceof android.app.Fragment)
                return ((android.app.Fragment) mViewReference.get()).isAdded();
            else if (mViewReference.get() instanceof View) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return ((View) mViewReference.get()).isAttachedToWindow();
                else
                    return ViewCompat.isAttachedToWindow(((View) mViewReference.get()));
            }
        }

        // Any other reachable view type counts as attached.
        return result;
    }

    /**
     * @param subscription Subscription
     */
    @Override
    public void addSubscription(Subscription subscription) {
        // Created lazily, and again after detachView has nulled it, so subscriptions can be added
        // across reattachments.
        if (null == mSubscriptions) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * @param view View
     */
    @Override
    public void attachView(V view) {
        mViewReference = new WeakReference<>(view);
        mRepository = createRepository();
    }

    @Override
    public void detachView() {
        // Unsubscribing first stops pending callbacks before the view and repository are released.
        releaseSubscriptions();
        releaseViewInstance();
        releaseRepository();
    }

    /**
     * Release all subscriptions
     */
    private void releaseSubscriptions() {
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            // Nulling lets addSubscription start a fresh composite, since an unsubscribed
            // CompositeSubscription immediately unsubscribes anything added later.
            mSubscriptions = null;
        }
    }

    /**
     * Release view instance
     */
    private void releaseViewInstance() {
        if (null != mViewReference) {
            mViewReference.clear();
            mViewReference = null;
        }
    }

    /**
     * Release request manager
     */
    private void releaseRepository() {
        if (null != mRepository) {
            mRepository.cancelWork();
            mRepository = null;
        }
    }

    /**
     * Call by {@link #attachView(MvpView)}
     * @return K Repository
     */
    public abstract K createRepository();
}
