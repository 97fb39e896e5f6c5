/*
 * Helper that lets each Robolectric test start the RN container as a new process would. fresh()
 * waits for the bundle manager's executor to drain, then uses reflection to clear the static state
 * in RNManager, BundleManagerImpl and IndexHelper and the event subscribers. init() calls fresh()
 * before RNManager.init, pointing the container at a MockWebServer and a fixed host interface.
 * installBundle() queues a bundle body on that server, asks the bundle manager to switch to the
 * bundle, and blocks in await() until the switch reports success.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManagerImpl;
import com.lanvitor.android.jarvis.rn.bundle.manager.IndexHelper;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test support: the RN container and its bundle manager set themselves up once per process; a
 * Robolectric test gets a new Application in the same JVM, so each test starts them as a fresh
 * process would.
 */
public final class RNTestProcess {

    private RNTestProcess() {
    }

    /**
     * Writes a field declared directly on type, whatever its visibility; target is null for a
     * static field. getDeclaredField does not search superclasses, so a name that is not declared
     * on type itself throws NoSuchFieldException.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Reads a field the same way set writes one, with the same lookup rules: an inherited field is
     * not found.
     */
    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Forgets the last test's set-up of RNManager, the bundle manager and the event subscribers. */
    public static void fresh() throws Exception {
        // The last test's background work ends first: the clean-up after init loads the index, and
        // would otherwise load the last test's index into this one.
        ((ExecutorService) get(BundleManagerImpl.class, BundleManagerImpl.getInstance(), "executor")).submit(() -> { }).get(10, TimeUnit.SECONDS);
        set(RNManager.class, null, "sHasInit", false);
        set(RNManager.class, null, "sInstance", null);
        set(RNManager.class, null, "sCount", 0);
        set(RNManager.class, null, "sActivityRecords", new LinkedList<>());
        set(BundleManagerImpl.class, null, "sHasInit", false);
        set(IndexHelper.class, null, "sOriginJarvisWebviewBundleIdx", null);
        ((Map<?, ?>) get(EventDispatcher.class, EventDispatcher.getInstance(), "mSubscribers")).clear();
    }

    /** The host app's side of RNManager: its constants (env "2" is prepub). */
    public static RNManager.Interface host() {
        // Fixed answers to the host callbacks that RNManager.init receives; each call to host()
        // returns a new instance with the same values.
        return new RNManager.Interface() {
            @Override
            public String getAppName() {
                return "yizhihuan";
            }

            @Override
            public String getAppVersion() {
                return "3.0.0";
            }

            @Override
            public Map<String, Object> getConstants() {
                // singletonMap is immutable, so code that receives these constants cannot add
                // entries to them.
                return Collections.<String, Object>singletonMap("env", "2");
            }
        };
    }

    public static void init(Application app, boolean dev, MockWebServer server) throws Exception {
        // Clears the last test's statics first, so init runs against a reset sHasInit and instance
        // rather than the ones the last test left.
        fresh();
        // The server's root URL, with its trailing slash, is the base address given to the
        // container.
        RNManager.init(app, dev, server.url("/").toString(), host());
    }

    /**
     * Makes up to 200 attempts: each idles the main looper, so callbacks posted there can run, and
     * then sleeps 25 ms, for about 5 s of sleep in all. Returns whatever result holds at that
     * point, or null if nothing was set, so callers must assert on the value.
     */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    /** Puts a module's bundle in place the way the bundle manager switches to a version: downloaded and indexed. */
    public static void installBundle(MockWebServer server, String name, String version) throws Exception {
        // MockWebServer hands out queued responses in order, whatever the path, so this body goes
        // to the next request the server receives.
        server.enqueue(new MockResponse().setBody("__d(function(){/* " + name + " */});"));
        RNBundle bundle = new RNBundle();
        bundle.name = name;
        bundle.version = version;
        bundle.branch = "master";
        // The repository points at this server, so the bundle download takes the response queued
        // above.
        bundle.repository = server.url("/bundles/" + name + "/index.android.jsbundle").toString();
        final AtomicReference<Boolean> done = new AtomicReference<>();
        BundleManager.changeBundleVersion(bundle, done::set);
        // Fails if the switch reported false, and also if no result arrived within await's polling
        // window, because await then returns null.
        assertEquals(Boolean.TRUE, await(done));
    }

}
