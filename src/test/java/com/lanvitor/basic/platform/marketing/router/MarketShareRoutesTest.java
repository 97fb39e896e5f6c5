/*
 * Calls the marketing share routes as a page would and checks either the panel they open or the
 * answer they send back. The open routes start MartketingShareActivity and leave their parameters
 * in MarketingShareDataManager. openedPanel reads those parameters after confirming which activity
 * was started. The multiPics download route answers through a Callback, and waitFor polls for that
 * answer while idling the main looper. Answers are collected in a synchronized list, so the
 * callback and the polling test thread share it under one lock.
 */
package com.lanvitor.basic.platform.marketing.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.scmedia.LocalMediaServer;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.ui.MartketingShareActivity;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MarketShareRoutesTest {
    /**
     * JUnit makes a new test instance per method, so the list starts empty in each test. The
     * permission test also clears it between its two calls.
     */
    private final List<Map<String, Object>> results = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The next started activity is taken off the caller's shadow, so each route call needs exactly
     * one openedPanel. The parameters are read from the data manager, not from the intent.
     */
    private ShareParams openedPanel() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MartketingShareActivity.class.getName(), next.getComponent().getClassName());
        return MarketingShareDataManager.getInstance().getShareParams();
    }

    /**
     * Polls at most 400 times with a 20 ms sleep each, about 8 s of sleeping in all. It returns
     * without failing, so a timeout shows up in the caller's next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void marketShareHandlerOpensThePanelWithAtMostFiftyCarsAndTheParsedControls() {
        List<String> carIds = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            carIds.add("c" + i);
        }
        IntellijCall.create("marketShareHandler", "open").put("carIds", carIds).put("title", "A4L")
                .put("shareURLString", "https://s.example/c").put("posterTemplateId", "7")
                .put("control", "{\"SCCPoster\":{\"prevent\":1,\"message\":\"no poster\"}}")
                .put("operations", Arrays.asList("SCCPoster", "SCCLink")).call(activity);

        ShareParams params = openedPanel();
        Map<String, Object> map = params.getParams();
        // 60 ids go in and 50 are kept, the first fifty in order, so index 49 holds c49.
        assertEquals(50, ((List<?>) map.get("carIds")).size());
        assertEquals("c49", ((List<?>) map.get("carIds")).get(49));
        assertEquals("https://s.example/c", map.get("shareURLString"));
        assertEquals("7", map.get("posterTemplateId"));
        // The control JSON string is parsed per share type into its prevent flag and its message.
        assertEquals(1, params.getControl("SCCPoster").prevent);
        assertEquals("no poster", params.getControl("SCCPoster").message);
        assertEquals(Arrays.asList("SCCPoster", "SCCLink"), params.getShareTypes());
    }

    @Test
    public void marketShareHandlerTurnsASingleCarIdIntoTheCarList() {
        // A single carId, given without a carIds list, becomes a one-element car list.
        IntellijCall.create("marketShareHandler", "open").put("carId", "c9").call(activity);

        assertEquals(Collections.singletonList("c9"), openedPanel().getParams().get("carIds"));
    }

    @Test
    public void specialCarAndVlogHandlersOpenThePanelOnTheirOwnChannel() {
        // This route takes carIds as a comma-separated string, split into "1", "2" and "3". Its
        // share types are the single SCCSpecialCar.
        IntellijCall.create("marketSpecialCarShareHandler", "open").put("carIds", "1,2,3").call(activity);
        ShareParams special = openedPanel();
        assertEquals(Arrays.asList("1", "2", "3"), special.getParams().get("carIds"));
        assertEquals(Collections.singletonList("SCCSpecialCar"), special.getShareTypes());

        IntellijCall.create("marketVlogShareHandler", "open").put("videoPath", "/sdcard/v.mp4")
                .put("shareUrl", "https://s.example/v").call(activity);
        ShareParams vlog = openedPanel();
        assertEquals(Collections.singletonList("SCCVlog"), vlog.getShareTypes());
        // The vlog route gets no cars, so carIds is an empty list rather than missing.
        assertEquals(Collections.emptyList(), vlog.getParams().get("carIds"));
        assertEquals("/sdcard/v.mp4", vlog.getParams().get("videoPath"));
    }

    @Test
    public void multiPicsDownloadSavesEveryPictureThenAnswersOnce() throws Exception {
        // The storage permission is granted before the call, so the download can write its files.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // try-with-resources closes the picture server only after the answer, the extra wait and a
        // final idle.
        try (LocalMediaServer server = new LocalMediaServer()) {
            String a = server.put("/car/a.jpg", LocalMediaServer.bytes(20_000, 1));
            String b = server.put("/car/b.jpg", LocalMediaServer.bytes(30_000, 2));
            IntellijCall.create("multiPics", "download").put("urls", "[\"" + a + "\",\"" + b + "\"]")
                    .put("showToast", false).call(activity, (Callback) results::add);
            waitFor(() -> !results.isEmpty());
            // After the first answer, the test waits 300 ms more and idles again, so a second
            // answer would be caught by the size check below.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertEquals(true, results.get(0).get("success"));
        // Each downloaded picture becomes a file under scmedia/download in the external cache, so
        // two URLs give two files.
        File dir = new File(activity.getExternalCacheDir(), "scmedia/download");
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void multiPicsDownloadFailsWithoutTheStoragePermissionOrUrls() throws Exception {
        // No storage permission has been granted yet, and the route must answer success false.
        IntellijCall.create("multiPics", "download").put("urls", "[\"http://127.0.0.1:9/x.jpg\"]")
                .call(activity, (Callback) results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0).get("success"));

        // With the permission granted but an empty urls string, the route must still answer
        // success false.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        results.clear();
        IntellijCall.create("multiPics", "download").put("urls", "").call(activity, (Callback) results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0).get("success"));
    }
}
