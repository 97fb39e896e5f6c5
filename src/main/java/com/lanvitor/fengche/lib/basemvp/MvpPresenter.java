package com.lanvitor.fengche.lib.basemvp;

import rx.Subscription;

/**
 * MVP-P Presenter Interface
 */

public interface MvpPresenter<V extends MvpView, K extends MvpRepository> {

    /**
     * @param subscription Subscription
     */
    void addSubscription(Subscription subscription);

    /**
     * @param view Presenter need it's view very much
     */
    void attachView(V view);


    /**
     * Release Presenter
     */
    void detachView();

}
