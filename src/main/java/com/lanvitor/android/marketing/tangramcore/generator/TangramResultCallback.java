/*
 * Receives a render outcome: the produced value, or an error message.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

public interface TangramResultCallback<T> {

    void drawSucceed(T t);

    void drawFailed(String errMsg);

}
