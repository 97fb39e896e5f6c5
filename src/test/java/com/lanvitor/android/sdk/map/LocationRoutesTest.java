/*
 * Exercises the location routes through the router, with Robolectric's shadow LocationManager
 * acting as the device. call runs a route and idles the main looper once. grantLocation grants
 * fine and coarse permission. locate turns GPS on and keeps feeding one fix at 39.9, 116.4 until
 * the route answers. The first test goes in order: no permission, a live fix, then the last fix.
 * The second switches both providers off and checks getGPS's failure answer.
 */
package com.lanvitor.android.sdk.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The location routes: getGPS (AMap) and su_location above it. */
@RunWith(RobolectricTestRunner.class)
public class LocationRoutesTest {
    private Activity activity;
    private final Map<String, Object> result = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String protocol) {
        result.clear();
        Router.parse(protocol).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        // A single idle is enough for answers already posted. Routes that wait for a fix go
        // through locate instead.
        ShadowLooper.idleMainLooper();
    }

    private void grantLocation() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Calls the route and feeds the device's GPS fixes until it answers. */
    private void locate(String protocol) throws InterruptedException {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The fix is only delivered once the GPS provider is enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        call(protocol);
        // Runs up to 100 rounds. Each round simulates the fix, sleeps 100 ms and idles the looper
        // for 200 ms, and the loop ends as soon as the callback fills the map.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            shadowOf(lm).simulateLocation(fix);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** One AMap session a test class: the AMap SDK keeps its state in statics. */
    @Test
    public void locatesThroughAMapAndKeepsTheFixForLast() throws Exception {
        // Called before any permission is granted, so it answers code 2101 with hasPermission
        // false.
        call("morty://get/su_location");
        assertEquals(2101, result.get("code"));
        assertEquals(Boolean.FALSE, ((Map<?, ?>) result.get("data")).get("hasPermission"));

        grantLocation();
        locate("morty://get/su_location?accuracy=50&timeout=3000");
        assertEquals(200, result.get("code"));
        Map<?, ?> data = (Map<?, ?>) result.get("data");
        assertEquals("GCJ02", data.get("gcoord"));
        // Compared within 0.01 degrees of the fed fix rather than exactly.
        assertEquals(39.9, (Double) data.get("latitude"), 0.01);
        assertEquals(116.4, (Double) data.get("longitude"), 0.01);

        // Answers from the fix obtained just above, so it depends on the earlier steps in this
        // test.
        call("morty://getLast/su_location");
        assertEquals(200, result.get("code"));
        data = (Map<?, ?>) result.get("data");
        assertEquals("last", data.get("locationType"));
        assertEquals(39.9, (Double) data.get("latitude"), 0.01);
    }

    @Test
    public void withLocationOffTheLastFixOrAFailureIsReported() {
        grantLocation();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network off, getGPS answers isEnable false and locationType "failure".
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        call("morty://open/getGPS");
        assertEquals(Boolean.FALSE, result.get("isEnable"));
        assertEquals("failure", result.get("locationType"));
    }
}
