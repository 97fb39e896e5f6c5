/*
 * Base for handlers of calls from page script, where a subclass fixes the input type F and the
 * reply type T in its extends clause. getFromType and getToType read those two type arguments back
 * at runtime, so a caller can decode the input and encode the reply with matching types.
 */
package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class JarvisWebviewJsBridge<F, T> implements Bridge {

    public abstract void onTriggered(JarvisWebviewFragment fragment, String method, F data,
                                     JsToNativeCallBack<T> callback);

    /**
     * For example, JarvisAddObserversBridge yields JarvisAddObserversModel here and Void from
     * getToType, and a null superclass type gives Map.
     */
    public final Type getFromType() {
        Class<?> type = this.getClass();
        Type superType = type.getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superType;

        if (parameterizedType == null) {
            return Map.class;
        }

        return parameterizedType.getActualTypeArguments()[0];
    }

    public final Type getToType() {
        Class<?> type = this.getClass();
        Type superType = type.getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) superType;

        if (parameterizedType == null) {
            return Map.class;
        }

        return parameterizedType.getActualTypeArguments()[1];
    }

}
