/*
 * Keeps one process-wide list of interceptors; the copy-on-write list lets one thread add while
 * others iterate without a lock.
 */
package retrofit2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Interceptors that the host adds for every HTTP client.
 */
public final class GlobalExtPool {

    private static final List<Interceptor> GLOBAL_HTTP_INTERCEPTORS = new CopyOnWriteArrayList<>();

    private GlobalExtPool() {
    }

    public static void addGlobalHttpInterceptor(Interceptor interceptor) {
        // Null is ignored, and contains compares with equals, so an interceptor already in the
        // list isn't added again.
        if (interceptor != null && !GLOBAL_HTTP_INTERCEPTORS.contains(interceptor)) {
            GLOBAL_HTTP_INTERCEPTORS.add(interceptor);
        }
    }
}
