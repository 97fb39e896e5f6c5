package com.lanvitor.android.sdk.media.listener;

/**
 * 上一张或下一张监听
 */
public interface LastOrNextStepListener {

    /**
     * 上一张或下一张
     */
    void lastOrNext();

}
