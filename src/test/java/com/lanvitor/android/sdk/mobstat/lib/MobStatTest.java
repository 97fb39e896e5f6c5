/*
 * Runs the statistics set-up end to end against CollectServer on this machine. setUp initialises
 * Sdk with a logged-in account, MobStat with its platform, user id and tag, then UploadManager and
 * the all-track API. Events come in through MobStat or the DataEmbedding router route and are
 * stored, then uploaded. server.nextUpload returns the next upload body for a code string (the
 * event tests read 10010, the page tests 10008), and CollectServer.storedRows counts rows still
 * stored. Checks of timestamps and page durations first wait for the synced clock to sync with the
 * server, through awaitServerTime.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SccAllTrackDataAPI;
import com.lanvitor.android.sdk.alltrack.lib.SccConfigOptions;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.CollectServer;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;


/** The statistics set-up as BaseApplication.initMobstat runs it, and events stored and sent to the collect server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MobStatTest {
    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private final CollectServer server = new CollectServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // The account's id 42 is the uid the event records carry.
        Sdk.init(app, BuildType.TEST, () -> new AccountInfo("42", "token", "shop", "13800000000"));

        // MobStat.init comes before setUserId and setUserTag.
        MobStat.init(app, "yizhihuan_App_Android");
        MobStat.setUserId("42");
        MobStat.setUserTag("13800000000");
        // The app name and platform given here appear in each upload body as appName and platform.
        UploadManager.init(app, new ExtraMetaInfo.Builder().build(), "chaoer", "yizhihuan_App_Android");
        SccAllTrackDataAPI.startWithConfigOptions(app, new SccConfigOptions().setDebug(false));
    }

    @After
    public void tearDown() throws Exception {
        // The interceptor is static. Clearing it keeps the one that drops events from affecting
        // later tests.
        MobStat.setInterceptor(null);
        server.shutdown();
    }

    @Test
    public void anEventIsStoredAndUploadedWithTheServerTime() throws Exception {
        assertTrue(MobStat.hasInit());
        // Waits for sync first, since the timestamp check relies on server time.
        awaitServerTime();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("carId", "7");
        MobStat.onEvent("car_share", attributes);
        // Two events in order, so the second's preEventId can be compared with the first's
        // eventId.
        MobStat.onEvent("car_call");

        // Each event arrives in its own upload here, so the first upload's records start with
        // car_share.
        JSONObject first = server.nextUpload("10010");
        assertEquals("chaoer", first.getString("appName"));
        assertEquals("yizhihuan_App_Android", first.getString("platform"));
        JSONObject share = first.getJSONArray("records").getJSONObject(0);
        assertEquals("car_share", share.getString("typeId"));
        assertEquals("CLICK", share.getString("eventType"));
        assertEquals("42", share.getString("uid"));
        // attributes is sent as a JSON string, so it is parsed again to read carId.
        assertEquals("7", new JSONObject(share.getString("attributes")).getString("carId"));
        long timestamp = Long.parseLong(share.getString("timestamp"));
        // The timestamp must lead local time by more than CollectServer.DAY minus 60000 ms, which
        // the local clock alone would not give.
        assertTrue("the event carries the server's time", timestamp > System.currentTimeMillis() + CollectServer.DAY - 60000);

        JSONObject call = server.nextUpload("10010").getJSONArray("records").getJSONObject(0);
        assertEquals("events are chained in order", share.getString("eventId"), call.getString("preEventId"));
        assertEquals(share.getString("sessionId"), call.getString("sessionId"));
        // After both uploads succeed, nothing for this code is left stored.
        assertEquals(0, CollectServer.storedRows(app, "10010", 0));
    }

    @Test
    public void anEventTheServerRefusesStaysStoredUntilTheNextUpload() throws Exception {
        // While collect fails, the first upload is refused but its row stays stored.
        server.collectFails = true;
        MobStat.onEvent("first");
        // Waits for the refused attempt, so the stored row is counted after it.
        server.nextUpload("10010");
        assertEquals(1, CollectServer.storedRows(app, "10010", 1));

        server.collectFails = false;
        // The next event's upload carries the stored row first, then the new one, in submission
        // order.
        MobStat.onEvent("second");
        JSONArray records = server.nextUpload("10010").getJSONArray("records");
        assertEquals(records.toString(), 2, records.length());
        assertEquals("first", records.getJSONObject(0).getString("typeId"));
        assertEquals("second", records.getJSONObject(1).getString("typeId"));
        assertEquals(0, CollectServer.storedRows(app, "10010", 0));
    }

    @Test
    public void anInterceptorThatAnswersNullDropsTheEvent() throws Exception {
        MobStat.setInterceptor(new MobStat.Interceptor() {
            @Override
            public com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry onEvent(com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry entry) {
                return null;
            }

            @Override
            public com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry onPageEvent(com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry entry) {
                return entry;
            }
        });
        // The interceptor returns null for events, so dropped is never sent. Page entries pass
        // through unchanged.
        MobStat.onEvent("dropped");
        MobStat.onPageStart("kept", MobStat.PAGE_TYPE_ANDROID);
        MobStat.onPageEnd("kept", MobStat.PAGE_TYPE_ANDROID);
        // The begin and end of one page produce a single page upload.
        assertEquals("10008", server.nextUpload("10008").getString("code"));
        assertTrue("the event, submitted first, never went out", server.skipped().isEmpty());
        // No further upload arrives within 300 ms.
        assertNull(server.anyUpload(300));
    }

    /** The clock syncs with the collect server in the background; a slow first answer is retried after 10 s. */
    private static void awaitServerTime() throws InterruptedException {
        // Polls every 50 ms for up to 30 s, room for more than one 10 s retry. The assertion after
        // the loop fails the test if sync never happened.
        for (long end = System.currentTimeMillis() + 30000; !SyncedClock.getDefault().isTimeSynced() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue("the clock synced with the collect server", SyncedClock.getDefault().isTimeSynced());
    }

    @Test
    public void dataEmbeddingRouteReportsEventsAndPages() throws Exception {
        // vals is a JSON string that becomes the event's attributes.
        IntellijCall.create("DataEmbedding", "open").put("typeId", "banner").put("eventType", "EXPOSE")
                .put("vals", "{\"position\":\"2\"}").call();
        JSONObject event = server.nextUpload("10010").getJSONArray("records").getJSONObject(0);
        assertEquals("banner", event.getString("typeId"));
        assertEquals("EXPOSE", event.getString("eventType"));
        assertEquals("2", new JSONObject(event.getString("attributes")).getString("position"));

        // Page times are read from the synced clock, which runs on SystemClock once synced.
        awaitServerTime();
        // An end with no begin before it, which reports nothing.
        IntellijCall.create("DataEmbedding", "trackPage").put("pageID", "rn/carList").put("pageType", MobStat.PAGE_TYPE_RN).put("pageAction", "end").call();
        IntellijCall.create("DataEmbedding", "trackPage").put("pageID", "rn/carList").put("pageType", MobStat.PAGE_TYPE_RN).put("pageAction", "begin").call();
        // Advancing SystemClock by 3 s between begin and end gives the exact 3000 ms duration
        // asserted below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        IntellijCall.create("DataEmbedding", "trackPage").put("pageID", "rn/carList").put("pageType", MobStat.PAGE_TYPE_RN).put("pageAction", "end").call();
        JSONArray pages = server.nextUpload("10008").getJSONArray("records");
        assertEquals("an end without a begin reports nothing", 1, pages.length());
        JSONObject page = pages.getJSONObject(0);
        assertEquals("rn/carList", page.getString("pageID"));
        // The RN page type is reported as the string 3.
        assertEquals("3", page.getString("pageType"));
        assertEquals(3000, Long.parseLong(page.getString("duration")));
        // No upload follows, so the unmatched end produced none.
        assertNull(server.anyUpload(300));
    }
}
