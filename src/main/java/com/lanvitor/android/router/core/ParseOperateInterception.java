/*
 * Turns the chain's route intents into one callable: each intent is resolved to a module and
 * method by name, its params are taken directly or parsed from raw form, and a MethodCallable or
 * ActivityCallable is built. A lookup or parse failure is reported with the failing index and
 * replaced by an ExceptionCallable, so the list keeps one entry per intent.
 */
package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @hide
 */
public class ParseOperateInterception implements ParseInterceptor {
    @Override
    public Callable<?> intercept(Chain chain) {
        RouteIntent[] intents = chain.routeIntents();
        List<Callable<?>> callables = new ArrayList<>(intents.length);
        for (int i = 0; i < intents.length; i++) {
            RouteIntent intent = intents[i];
            String moduleName = intent.getModuleName();
            String methodName = intent.getMethodName();
            BaseModule module = RouteModules.get(moduleName);
            if (module == null) {
                IllegalArgumentException e = new IllegalArgumentException("Can't find module that names: " + moduleName);
                //notify user
                Router.notifyParseRouteIntentException(e, new ArrayList<>(Arrays.asList(intents)), i);
                // The placeholder keeps positions aligned with the intents, then continue moves on
                // to the next intent.
                callables.add(new ExceptionCallable(e));
                continue;
            }
            MethodInfo info = module.method(methodName);
            if (info == null) {
                IllegalArgumentException e = new IllegalArgumentException("Can't find method that names: " + methodName);
                //notify user
                Router.notifyParseRouteIntentException(e, new ArrayList<>(Arrays.asList(intents)), i);
                callables.add(new ExceptionCallable(e));
                continue;
            }
            Map<String, Object> params;
            if (intent.isRawParams()) {
                try {
                    // The parser receives the MethodInfo with the raw params; any exception it
                    // throws becomes a placeholder with a fixed message.
                    params = Router.getParamParser().parse(info, intent.getRawParams());
                } catch (Exception e) {
                    Router.notifyParseParamException(e, new ArrayList<>(intent.getRawParams()), info);
                    callables.add(new ExceptionCallable(e, "Can't parse raw params, type conflict?"));
                    continue;
                }
            } else {
                params = intent.getParams();
            }
            callables.add(info instanceof ActivityMethodInfo ? new ActivityCallable((ActivityMethodInfo) info, params) : new MethodCallable<>(info, params));
        }
        // Zero entries only happens for an empty intent array; one callable is returned unwrapped
        // and more go into a MultiCallable, e.g. two intents with one unknown module give a
        // MultiCallable whose call returns 1.
        return callables.size() == 0 ?
                new ExceptionCallable(new IllegalArgumentException("routeIntents length is 0")) :
                callables.size() == 1 ?
                        callables.get(0) :
                        new MultiCallable(callables);
    }
}
