package com.lanvitor.android.sdk.media.rx;

/**
 * 通知者(也就是上面的被观察者)接口
 */

public interface SubjectListener {

    /**
     * 添加观察者
     */
    void add(ObserverListener observerListener);

    /**
     * 删除观察者
     */
    void remove(ObserverListener observerListener);

}
