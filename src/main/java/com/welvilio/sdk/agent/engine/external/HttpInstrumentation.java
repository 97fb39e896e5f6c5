package com.welvilio.sdk.agent.engine.external;

import java.net.URLConnection;

/**
 * Wraps URL connections: returns the connection it is given.
 */
public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        // The same instance comes back; no wrapper is added.
        return connection;
    }
}
