package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Receives the result of a routed call; registered under the call's request code and invoked
 * through {@link Router#invokeCallback(int, Map)}.
 */
public interface Callback {
    /**
     * Receives the map passed to Router.invokeCallback under this callback's request code.
     */
    void onResult(Map<String, Object> result);
}
