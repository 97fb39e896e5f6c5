package com.velvimex.core.base.retrofit.net;

import com.velvimex.core.base.log.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request (an upload). Subclasses handle onNext; a failure is logged unless they
 * override onError.
 */
public abstract class CoreBaseSubscriber<T> implements Observer<T> {

    /**
     * The Disposable isn't kept; a subclass that needs to cancel overrides this.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        L.e("request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
