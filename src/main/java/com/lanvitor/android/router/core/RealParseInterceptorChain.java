/*
 * Each proceed builds a chain one index further on, with whatever intents it was given, and hands
 * it to the interceptor at the current index. This lets an interceptor pass changed intents to the
 * next step. With 2 interceptors, interceptor 1 receives a chain at index 2.
 */
package com.lanvitor.android.router.core;

import java.util.List;

/**
 * Hands the intents to the interceptor at index, with a chain that continues at index + 1.
 */
final class RealParseInterceptorChain implements ParseInterceptor.Chain {
    private final int mIndex;
    private final List<ParseInterceptor> mInterceptors;
    private final RouteIntent[] mRouteIntents;

    RealParseInterceptorChain(int index, List<ParseInterceptor> interceptors, RouteIntent[] routeIntents) {
        mIndex = index;
        mInterceptors = interceptors;
        mRouteIntents = routeIntents;
    }

    @Override
    public RouteIntent[] routeIntents() {
        // These are the intents that the step before this one passed to proceed.
        return mRouteIntents;
    }

    @Override
    public Callable<?> proceed(RouteIntent[] routeIntents) {
        if (mIndex >= mInterceptors.size()) {
            // This is reached only when the last interceptor calls proceed on the chain it was
            // given.
            throw new IllegalStateException("no interceptor left to proceed");
        }
        RealParseInterceptorChain next = new RealParseInterceptorChain(mIndex + 1, mInterceptors, routeIntents);
        return mInterceptors.get(mIndex).intercept(next);
    }
}
