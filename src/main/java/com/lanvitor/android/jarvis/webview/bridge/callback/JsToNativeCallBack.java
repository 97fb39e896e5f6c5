/*
 * Sends a native result back to page script as a string through a Jockey completion listener,
 * choosing the conversion from the Type given at construction.
 */
package com.lanvitor.android.jarvis.webview.bridge.callback;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@Instrumented
@NBSInstrumented
public final class JsToNativeCallBack<T> {

    private final JockeyHandler.OnCompletedListener mListener;
    private final Type mType;

    public JsToNativeCallBack(JockeyHandler.OnCompletedListener listener, Type type) {
        mListener = listener;
        mType = type;
    }

    public void callBack(T data) {
        if (data == null) {
            mListener.onCompleted(null);
            return;
        }
        // This is an identity check against String.class, so a String result is passed unquoted
        // through toString instead of being JSON-encoded.
        if (mType == String.class) {
            mListener.onCompleted(data.toString());
            return;
        }

        // Any other result is serialized with Gson against mType; a Map, for example, becomes a
        // JSON object string.
        mListener.onCompleted(NBSGsonInstrumentation.toJson(new Gson(), data, mType));
    }
}
