package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative;

/**
 * SAM lambda接口
 */
public interface ToolsLambdaCallback<T> {

    /**
     * call back t
     * @param t
     */
    void onCallback(T t);
}
