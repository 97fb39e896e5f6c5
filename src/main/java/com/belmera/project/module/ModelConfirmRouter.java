/*
 * Returns the device's most accurate cached position to a router callback, as a longitude/latitude
 * map under "location". No new fix is requested. Only last known locations from enabled providers
 * are compared, and a toast appears when none exists.
 */
package com.belmera.project.module;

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
    private static Location getLastKnownLocation(Activity activity) {
        LocationManager locationManager = (LocationManager)activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE) ;
        // Passing true limits the list to enabled providers, so a disabled GPS is never consulted.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A lower accuracy value is a smaller error radius in meters, so the tightest fix
            // wins; for example, a 12 m fix replaces a 40 m one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    private static Map getLocationLL(Activity activity) {
        Location location = getLastKnownLocation(activity);
        if (location != null) {
            Map map = new HashMap();
            map.put("longitude", location.getLongitude());
            map.put("latitude", location.getLatitude());
            return map;
        } else {
            // With no cached fix, the user sees a short toast and the map value becomes null.
            Toast.makeText(activity, "位置信息获取失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public static void goHsModelConfigActivity(int id, Activity activity) {
        // Collections.singletonMap accepts a null value, so the callback still fires when no
        // location was found.
        Router.invokeCallback(id, Collections.singletonMap("location", getLocationLL(activity)));
    }
}
