/*
 * Wraps a value sent to a handler together with a way to reply. setResult first informs the
 * optional OnResultListener. Then, if a JockeyHandler completion listener was given, it sends the
 * reply: null as null, a String unchanged, and any other object as JSON made with InternalUtil's
 * Gson.
 */
package com.lanvitor.android.webview;

import com.google.gson.Gson;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

@NBSInstrumented
public class Tower<T, R> {
    private T data;
    private JockeyHandler.OnCompletedListener completedListener;

    /**
     * Set apart from the constructors; when both listeners are present, this one sees the result
     * first.
     */
    private OnResultListener<R> resultListener;

    public Tower(T data) {
        this.data = data;
    }

    public Tower(T data, JockeyHandler.OnCompletedListener listener) {
        this.data = data;
        this.completedListener = listener;
    }

    public T getData() {
        return data;
    }

    /**
     * 同{@link JockeyHandler.OnCompletedListener#onCompleted(String)}
     */
    public void setResult(R result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }


        // With the one-argument constructor there is no completion listener, so only the result
        // listener receives the value.
        if (completedListener == null) {
            return;
        }
        Object realResult = null;
        if (result == null) {
            completedListener.onCompleted(null);
        } else if (result instanceof String) {
            realResult = result;
            completedListener.onCompleted((String) realResult);
        } else {
            realResult = result;
            Gson gson = InternalUtil.getGson();
            completedListener.onCompleted(!(gson instanceof Gson) ? gson.toJson(realResult) : NBSGsonInstrumentation.toJson(gson, realResult));
        }

    }

    public void setOnResultListener(OnResultListener<R> listener) {
        resultListener = listener;
    }

    public interface OnResultListener<R> {
        void onResult(R result);
    }
}
