package com.lanvitor.android.webview.helper;

import com.lanvitor.android.webview.Tower;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a bridge's data as T; T is read from the subclass's type argument, so the page's map
 * is turned into T before call runs.
 */
public abstract class Callback<T> {

    public abstract void call(Tower<T, Object> tower);

    public Type getClassType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
