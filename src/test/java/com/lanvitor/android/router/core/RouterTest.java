/*
 * Exercises the router against the routerTest module. It covers calls by module and method name,
 * protocol strings parsed into activity starts or method calls, param conversion and its failures,
 * and unknown modules and methods. It also covers parse interceptors and the callback registry.
 * The exception monitor and interceptors are set on Router itself, so tearDown clears them after
 * each test. Tests that check failures install a monitor through monitor() that records each one
 * in the monitored list.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Messages from the exception monitor, each prefixed "param" or "intent"; JUnit makes a new
     * test instance per test, so each test starts with an empty list.
     */
    private final List<String> monitored = new ArrayList<>();

    @After
    public void tearDown() {
        // Without this reset, a monitor or an interceptor added in one test would still be active
        // in the next, and the interceptor would keep rewriting its routes.
        Router.setExceptionMonitor(null);
        for (ParseInterceptor interceptor : Router.getParseInterceptorList()) {
            Router.removeParseInterceptor(interceptor);
        }
    }

    /**
     * Records param failures with the method name and route-intent failures with the intent's
     * index, so tests can compare the exact messages and their order.
     */
    private void monitor() {
        Router.setExceptionMonitor(new Router.ExceptionMonitor() {
            @Override
            public void onParseParamException(Exception e, List<String> params, MethodInfo methodInfo) {
                monitored.add("param " + methodInfo.name() + ": " + e.getMessage());
            }

            @Override
            public void onParseRouteIntentException(Exception e, List<RouteIntent> routeIntents, int index) {
                monitored.add("intent " + index + ": " + e.getMessage());
            }
        });
    }

    @Test
    public void intellijCallFindsTheModuleByNameConvertsParamsAndCallsBack() {
        final Map<String, Object>[] answer = new Map[1];
        // "3.0" becomes the int 3 and "yes" becomes true through echo's declared types, while the
        // undeclared "extra" only shows up in the "all" map.
        IntellijCall call = IntellijCall.create("routerTest", "echo").put("count", "3.0").put("flag", "yes").put("extra", "x");
        Object result = call.call(new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer[0] = map;
            }
        });

        // The answer is read right after call returns, so echo must have answered through the
        // callback before call returned void.class.
        assertSame(void.class, result);
        assertEquals(3, answer[0].get("count"));
        assertEquals(Boolean.TRUE, answer[0].get("flag"));
        Map<?, ?> all = (Map<?, ?>) answer[0].get("all");
        assertEquals("x", all.get("extra"));
        assertEquals(3, all.get("count"));
        // An answer sent with the two-argument invokeCallback removes the callback, so looking up
        // the call's request code afterwards yields null.
        assertNull("the callback is removed once answered", Router.CallbackManager.getCallback(call.getRequestCode()));
    }

    @Test
    public void aWrongValueForATypedParamThrowsAndIsReported() {
        monitor();
        try {
            // Conversion happens at put time: "many" cannot become echo's int count, so put throws
            // and the monitor records exactly one param failure.
            IntellijCall.create("routerTest", "echo").put("count", "many");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(1, monitored.size());
            assertTrue(monitored.get(0), monitored.get(0).startsWith("param echo"));
        }
    }

    @Test
    public void startParsesTheProtocolAndOpensTheActivityRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The title is percent-encoded UTF-8 and must arrive decoded in the string extra, while
        // count arrives as an int extra.
        int requestCode = Router.start(activity, "yizhihuan://open/routerTest?title=%E4%BD%A0%E5%A5%BD&count=2");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // start returns the request code passed to startActivityForResult; route request codes are
        // at least 0x1000, and -1 means the start failed.
        assertTrue(requestCode >= 0x1000);
        Intent intent = started.intent;
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("你好", intent.getStringExtra("title"));
        assertEquals(2, intent.getIntExtra("count", 0));
        assertEquals("routerTest", intent.getStringExtra("__ModuleName__"));
        // A plain open route starts without FLAG_ACTIVITY_NEW_TASK; the open.present route below
        // adds it.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Router.start(activity, "yizhihuan://open.present/routerTest?title=t");
        assertTrue((shadowOf(activity).getNextStartedActivityForResult().intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startWithRawParamsParsesArraysAndNestedValues() {
        final Map<String, Object>[] answer = new Map[1];
        // ids[]=4&ids[]=5 becomes an int array for the int[] param, and car[brand]=a%20b becomes a
        // nested map holding the decoded "a b".
        Callable<?> callable = Router.parse("yizhihuan://echo/routerTest?count=1&ids[]=4&ids[]=5&car[brand]=a%20b");
        // A null context is enough here because echo only answers through the callback and starts
        // nothing.
        callable.call(null, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer[0] = map;
            }
        });

        assertArrayEquals(new int[]{4, 5}, (int[]) answer[0].get("ids"));
        assertEquals(1, answer[0].get("count"));
        assertEquals("a b", ((Map<?, ?>) ((Map<?, ?>) answer[0].get("all")).get("car")).get("brand"));
    }

    @Test
    public void aMissingRequiredParamOrABadValueFailsTheStart() {
        monitor();
        // flag=1 without count fails for the missing required param, and flag=maybe fails the
        // Boolean conversion, so each start returns -1 and the two messages arrive in that order.
        assertEquals(-1, Router.start(null, "yizhihuan://echo/routerTest?flag=1"));
        assertEquals(-1, Router.start(null, "yizhihuan://echo/routerTest?count=1&flag=maybe"));
        assertEquals(Arrays.asList("param echo: lack of necessary param: count",
                "param echo: cannot parse to Boolean"), monitored);
    }

    @Test
    public void unknownModulesAndMethodsAreReportedPerRoute() {
        monitor();
        // Two module segments after the method give two route intents, so parse returns a
        // MultiCallable in which the routerTest route resolves and noSuchModule fails.
        Callable<?> callable = Router.parse("yizhihuan://echo/routerTest/noSuchModule?count=7");
        assertTrue(callable instanceof MultiCallable);
        MultiCallable multi = (MultiCallable) callable;
        // call returns 1 here, with one of the two routes resolved; exceptions are kept per index,
        // none for index 0.
        assertEquals(Integer.valueOf(1), multi.call(null));
        assertNull(multi.getException(0));
        assertTrue(multi.getException(1).getMessage().contains("noSuchModule"));

        // The monitor reports lookup failures with the index of the failing route intent: 1 for
        // the unknown module above and 0 for this unknown method.
        assertEquals(-1, Router.start(null, "yizhihuan://noSuchMethod/routerTest"));
        assertEquals(Arrays.asList("intent 1: Can't find module that names: noSuchModule",
                "intent 0: Can't find method that names: noSuchMethod"), monitored);
        // IntellijCall.create wraps the lookup's IllegalArgumentException in a RuntimeException
        // instead of throwing it directly.
        try {
            IntellijCall.create("noSuchModule", "open");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void interceptorsRunBeforeTheModuleLookupAndMayRewriteTheRoutes() {
        Router.addParseInterceptor(new ParseInterceptor() {
            @Override
            public Callable<?> intercept(Chain chain) {
                RouteIntent[] intents = chain.routeIntents();
                Map<String, Object> params = new HashMap<>();
                params.put("count", 9);
                // Interceptors see the route intents before any module lookup, so "oldName", which
                // names no module, is replaced by routerTest with count 9 before anything runs.
                return chain.proceed(new RouteIntent[]{RouteIntent.createWithParams("routerTest", intents[0].getMethodName(), params)});
            }
        });
        final Map<String, Object>[] answer = new Map[1];
        // The Object array holds alternating keys and values, so count starts at 1 before the
        // interceptor swaps in its own params.
        Router.parse(RouteIntent.createWithParams("oldName", "echo", new Object[]{"count", 1})).call(null, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer[0] = map;
            }
        });
        // A count of 9 shows that the rewritten intent, not the original one, reached echo.
        assertEquals(9, answer[0].get("count"));
    }

    @Test
    public void aCallbackKeptForLaterResultsIsOnlyRemovedWhenAsked() {
        final List<Object> results = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                results.add(map.get("n"));
            }
        };
        Router.CallbackManager.addCallback(77, callback);
        // Passing false keeps the callback registered after it answers; the two-argument form
        // answers and removes it, so the third call finds none and returns null, leaving results
        // as 1 and 2.
        Router.invokeCallback(77, java.util.Collections.singletonMap("n", 1), false);
        Router.invokeCallback(77, java.util.Collections.singletonMap("n", 2));
        assertNull(Router.invokeCallback(77, java.util.Collections.singletonMap("n", 3)));
        assertEquals(Arrays.asList(1, 2), results);
    }
}
