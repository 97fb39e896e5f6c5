/*
 * Drives the all-track SDK against a local CollectServer and picks each upload out by its event
 * code. An activity's life cycle yields app start and page records, then page end and app end
 * records on stop. A click recorded in between checks how events chain through preEventId. The
 * AllTrackDataEmbedding route lets a web page report its own page and click events. setUp starts
 * the SDKs in order with an account whose uid is "42" and waits for the synced clock before any
 * event is stamped.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.entity.ExtraMetaInfo;
import com.lanvitor.android.sdk.dataupload.upload.CollectServer;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The all-track SDK as BaseApplication starts it: app start and end, page views, clicks and the AllTrackDataEmbedding route. */
@RunWith(RobolectricTestRunner.class)
public class AllTrackTest {
    private final CollectServer server = new CollectServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // The account supplier gives uid "42", the value the records below are checked against.
        Sdk.init(app, BuildType.TEST, () -> new AccountInfo("42", "token", "shop", "13800000000"));
        MobStat.init(app, "yizhihuan_App_Android");
        UploadManager.init(app, new ExtraMetaInfo.Builder().build(), "chaoer", "yizhihuan_App_Android");
        // The all-track SDK is started with debug off, only after Sdk, MobStat and UploadManager
        // have been initialised.
        SccAllTrackDataAPI.startWithConfigOptions(app, new SccConfigOptions().setDebug(false));
        // Events are stamped with the synced clock: wait for the sync (a slow first answer is retried after 10 s), as the page's start and end must share it.
        for (long end = System.currentTimeMillis() + 30000; !SyncedClock.getDefault().isTimeSynced() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each upload is expected to carry a records array, and only its first record is checked.
     */
    private static JSONObject record(JSONObject upload) throws Exception {
        return upload.getJSONArray("records").getJSONObject(0);
    }

    @Test
    public void anActivityGivesAppStartPageViewsAndAppEnd() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup runs the activity through its start, so the app start record (type 1) and the page
        // view record are both uploaded without further steps.
        JSONObject start = record(server.nextUpload("10007"));
        assertEquals("1", start.getString("type"));
        assertEquals("42", start.getString("uid"));
        assertEquals(app.getPackageName(), start.getString("domain"));
        JSONObject shown = record(server.nextUpload("10016"));
        assertEquals(Activity.class.getName(), shown.getString("pageId"));
        assertEquals("1", shown.getString("type"));
        assertEquals("42", shown.getString("uid"));
        // stamped with the synced clock (the collect server's runs a day ahead)
        assertTrue(shown.getString("timestamp"), Long.parseLong(shown.getString("timestamp")) > System.currentTimeMillis() + CollectServer.DAY / 2);

        View button = new View(controller.get());
        // The click's preEventId must be the app start's eventId, so the page view between them
        // does not move the chain on.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        JSONObject click = record(server.nextUpload("10017"));
        assertEquals("CLICK", click.getString("actiontype"));
        assertEquals(Activity.class.getName(), click.getString("pageId"));
        assertEquals(start.getString("eventId"), click.getString("preEventId"));

        // The shadow clock moves 5 s before pause and stop, so the page end (type 2) must report a
        // during value of at least 5000 and under 6000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller.pause().stop();
        JSONObject left = record(server.nextUpload("10016"));
        assertEquals("2", left.getString("type"));
        int during = Integer.parseInt(left.getString("during"));
        assertTrue(String.valueOf(during), during >= 5000 && during < 6000);
        JSONObject end = record(server.nextUpload("10007"));
        assertEquals("2", end.getString("type"));
        // The app end follows the click in the chain, so page records are not chained here either.
        assertEquals(click.getString("eventId"), end.getString("preEventId"));
    }

    @Test
    public void allTrackDataEmbeddingRouteChainsPagesAndClicks() throws Exception {
        // The timestamp and uid in vals are kept as the page sent them rather than replaced by the
        // synced clock.
        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "PAGE").put("vals", "{\"pageId\":\"h5/home\",\"type\":1,\"timestamp\":1700000000000,\"uid\":\"42\"}").call();
        JSONObject entered = record(server.nextUpload("10016"));
        assertEquals("the page's own time and user go up", "1700000000000", entered.getString("timestamp"));
        assertEquals("42", entered.getString("uid"));
        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "CLICK").put("vals", "{\"pageId\":\"h5/home\",\"tagId\":\"buy\"}").call();
        JSONObject click = record(server.nextUpload("10017"));
        // The click takes the page entry's preEventId rather than the entry's eventId.
        assertEquals("a click on the page does not follow the page yet", entered.getString("preEventId"), click.getString("preEventId"));
        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "PAGE").put("vals", "{\"pageId\":\"h5/home\",\"type\":2}").call();
        JSONObject left = record(server.nextUpload("10016"));
        // A type 2 page event for the same pageId reuses the entry's eventId.
        assertEquals("entering and leaving are one page event", entered.getString("eventId"), left.getString("eventId"));
        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "CLICK").put("vals", "{\"tagId\":\"back\"}").call();
        // Once the page is left, a click without a pageId follows the page event, so its
        // preEventId is the page's eventId.
        assertEquals(entered.getString("eventId"), record(server.nextUpload("10017")).getString("preEventId"));

        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "SCROLL").put("vals", "{}").call();
        IntellijCall.create("AllTrackDataEmbedding", "open").put("eventType", "CLICK").put("vals", "not json").call();
        // The server is given 300 ms to see any upload; an eventType other than PAGE or CLICK and
        // vals that are not JSON must both produce none.
        assertFalse("unknown types and bad JSON are dropped", server.anyUpload(300) != null);
    }
}
