/*
 * Records each Retrofit call started through enqueueCall under a string tag and holds it only
 * weakly, so that cancel can stop every call still reachable and then forget all of them.
 */
package com.lanvitor.fengche.crm;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

public class BaseRepoImpl implements BaseRepo {
    private Map<String, WeakReference<Call>> callMap = new HashMap<>();

    protected void enqueueCall(String tag, Call call, Callback callback) {
        call.enqueue(callback);
        // The call is enqueued before it is stored, and a later call under the same tag replaces
        // this entry, so cancel then reaches only the newer call.
        callMap.put(tag, new WeakReference<>(call));
    }

    @Override
    public void cancel() {
        for (WeakReference<Call> callWeakReference : callMap.values()) {
            Call call = callWeakReference.get();
            if (call != null) {
                call.cancel();
            }
        }
        callMap.clear();
    }
}
