/*
 * Runs a MethodInfo with a named-argument map: construction stores a request code under
 * __RouterId__ in that same map, and each call adds the Context, invokes, then removes it again.
 * The callback form registers the callback under the request code before calling.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Calls a module method with the given params.
 *
 * @param <T> Result type, may Void.
 * @hide
 */
public class MethodCallable<T> implements NoExceptionCallable<T> {

    public final Map<String, Object> mParams; // Arguments map, String => Object
    public final MethodInfo mMethodInfo; // Target method

    public MethodCallable(@NonNull MethodInfo info, @NonNull Map<String, Object> params) {
        params.put("__RouterId__", Router.getRequestCodeGenerator().requestCodeOf(info));
        mMethodInfo = info;
        mParams = params;
    }

    @Override
    public T call(Context context) {
        T result;
        mParams.put(Router.Param.Context, context);
        //noinspection TryFinallyCanBeTryWithResources
        try {
            result = (T) mMethodInfo.invoke(mParams);
        } catch (Exception e) {
            Router.notifyInvokeException(e, mMethodInfo);
            // Exceptions are reported to Router listeners and then rethrown; precise rethrow
            // compiles because invoke declares no checked exceptions.
            throw e;
        } finally {
            // Runs on success and on failure, so the map never keeps the Context between calls.
            mParams.remove(Router.Param.Context);
        }
        return result;
    }

    @Override
    public T call(Context context, Callback callback) {
        Router.CallbackManager.addCallback(requestCode(), callback);
        return call(context);
    }

    @NonNull
    public final MethodInfo getMethodInfo() {
        return mMethodInfo;
    }

    @NonNull
    public final Type getReturnType() {
        return mMethodInfo.returnType();
    }

    public int requestCode() {
        return (int) mParams.get("__RouterId__");
    }

}
