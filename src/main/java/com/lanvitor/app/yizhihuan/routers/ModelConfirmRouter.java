/*
 * Answers a router callback with the device's last known position. It scans the enabled location
 * providers, keeps the fix with the smallest accuracy radius, and sends its longitude and latitude
 * under the key "location". When no provider has a cached fix, a toast is shown and the callback
 * receives null for that key.
 */
package com.lanvitor.app.yizhihuan.routers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelConfirmRouter {

    public static void goHsModelConfigActivity(int callbackId,Activity context) {
        Router.invokeCallback(callbackId, Collections.singletonMap("location", buildLocationMap(context)));
    }

    private static Map buildLocationMap(Activity activity) {
        Location location = getBestLastKnownLocation(activity);
        if (null != location) {
            Map map = new HashMap();
            map.put("longitude", location.getLongitude());
            map.put("latitude", location.getLatitude());
            return map;
        }
        Toast.makeText(activity, "位置信息获取失败", Toast.LENGTH_SHORT).show();
        return null;
    }

    private static Location getBestLastKnownLocation(Activity activity) {
        Location locationGPS = null;
        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to enabled providers; only cached fixes are read, so no new
        // location request is made. E.g. gps at 8 m and network at 40 m picks gps.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (locationGPS == null || location.getAccuracy() < locationGPS.getAccuracy()) {
                locationGPS = location;
            }
        }
        return locationGPS;

    }

}
