/*
 * Callback that takes a method name and data of type T, where getToType reads T from the
 * subclass's extends clause and falls back to Map, so callers can learn which type the data should
 * have.
 */
package com.lanvitor.android.jarvis.webview.bridge.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class NativeToJsCallback<T> {

    public abstract void onCallBack(String methodName, T data);

    public final Type getToType() {
        Class<?> type = this.getClass();
        Type superType = type.getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superType;

        if (parameterizedType == null) {
            return Map.class;
        }

        return parameterizedType.getActualTypeArguments()[0];
    }
}
