/*
 * Runs the host's feedback set-up before each test and checks what ends up in its per-type log
 * files. Three sources are covered: network records and page tracks from a Tower H5 page, page
 * tracks from RN page events, and Logger lines. records() flushes the commit manager before
 * reading a file, so each assertion reads what was committed before it. tearDown closes opened
 * Tower pages and clears the singletons that init filled, using reflection.
 */
package com.lanvitor.app.yizhihuan.sdk.cuckoo;

import static com.lanvitor.android.webview.TowerContainerTest.fromPage;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.h5.TowerActivityTest;
import com.lanvitor.android.maze.Maze;
import com.lanvitor.android.plugin_h5.WebViewNetworkPlugin;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.UploadManager;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.CuckooAnrHandler;
import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.collect.CommitManager;
import com.lanvitor.android.webview.TowerContainerTest;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The old host's feedback set-up: Cuckoo with the H5 and RN plug-ins and the host's log lines. */
@RunWith(RobolectricTestRunner.class)
public class CuckooInitHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init runs before every test and is paired with the reset in tearDown.
        CuckooInitHelper.init(app);
    }

    @After
    public void tearDown() throws Exception {
        TowerContainerTest.closeOpened();
        // Cuckoo's set-up fills process-wide singletons (its upload manager bound to the default
        // server, the ANR handler and its 10 s watchdog, the screenshot popup's entries): the next
        // test starts as a new process would
        Thread watchDog = (Thread) field(CuckooAnrHandler.class, "anrWatchDog").get(CuckooAnrHandler.getInstance(app));
        // The field can be null, so only a watchdog that exists is interrupted.
        if (watchDog != null) {
            watchDog.interrupt();
        }
        // Each of these classes keeps its singleton in a static field named instance. set(null,
        // null) clears a static field without needing an object.
        for (Class<?> singleton : new Class<?>[]{UploadManager.class, CuckooAnrHandler.class, Maze.class}) {
            field(singleton, "instance").set(null, null);
        }
        Logger.clearLogAdapters();
    }

    /**
     * getDeclaredField also finds private fields, and setAccessible lets the test read and write
     * them. An absent name throws NoSuchFieldException, which fails the test.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A missing file reads as an empty string. The contains assertions below then fail with that
     * text as their message instead of throwing while reading.
     */
    private static String records(String code) throws Exception {
        CommitManager.getInstance().flush();
        File file = new File(HototogisuSdk.getLogDir(), code + ".log");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void theH5PluginKeepsTheTowerPagesNetworkAndTheScreenIsTrackedAsAnH5Page() throws Exception {
        // After init, the H5 network plug-in for the Tower container must be among Cuckoo's
        // registered plug-ins.
        assertTrue(Cuckoo.getPluginManager().getPlugins().contains(WebViewNetworkPlugin.getInstance(app, WebViewNetworkPlugin.TOWER)));

        ActivityController<TowerActivity> screen = TowerActivityTest.open("https://h5.example/orders", "Orders", false);
        // The page sends a WebNetworkNotify message with a request, a response and a duration. The
        // network log must then hold the request URL and the status code, which is written as the
        // string "200".
        fromPage(TowerActivityTest.webViewOf(screen.get()), "WebNetworkNotify", 1,
                "{\"request\":{\"url\":\"https://api.example/orders.json\",\"method\":\"GET\"},"
                        + "\"response\":{\"statusCode\":200,\"body\":\"{}\"},\"extra\":{\"duration\":35}}");
        String network = records("network");
        assertTrue(network, network.contains("https://api.example/orders.json"));
        assertTrue(network, network.contains("\"statusCode\":\"200\""));

        // The page track is checked only after the screen has gone through pause, stop and
        // destroy. It must pair the page URL with type h5.
        screen.pause().stop().destroy();
        String pages = records("pageTrack");
        assertTrue(pages, pages.contains("\"page\":\"https://h5.example/orders\",\"type\":\"h5\""));
    }

    @Test
    public void rnPageEventsAndTheHostsLogLinesAreKept() throws Exception {
        Map<String, Object> page = new HashMap<>();
        page.put("module", "main");
        page.put("router", "Home");
        // An RN page is named as module and router joined by a slash, so main and Home are
        // expected as main/Home with type rn.
        CuckooInitHelper.RnSupport.pageEvent("pageAppear", page);
        CuckooInitHelper.RnSupport.pageEvent("pageDisappear", page);
        String pages = records("pageTrack");
        assertTrue(pages, pages.contains("\"page\":\"main/Home\",\"type\":\"rn\""));

        // A Logger warning must reach the developLog file with its text and level w.
        Logger.w("slow answer");
        String log = records("developLog");
        assertTrue(log, log.contains("slow answer"));
        assertTrue(log, log.contains("\"level\":\"w\""));
    }
}
