package com.lanvitor.android.router.core;

/**
 * Step of the chain that turns route intents into a callable; the last step is
 * {@link ParseOperateInterception}.
 */
public interface ParseInterceptor {
    /**
     * Either return chain.proceed(...) to continue, or return a callable of its own to end the
     * chain here.
     */
    Callable<?> intercept(Chain chain);

    interface Chain {
        RouteIntent[] routeIntents();

        Callable<?> proceed(RouteIntent[] routeIntents);
    }
}
