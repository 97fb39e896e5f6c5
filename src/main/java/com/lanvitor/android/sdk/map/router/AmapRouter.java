/*
 * Gets a device location through the AMap location client and reports it as a key/value map to a
 * Router callback identified by an int. open checks location permission, then checks whether a GPS
 * or network provider is enabled, and normalises interval, timeout, wait and accuracy. It then
 * starts a high-accuracy client whose listener keeps the best fix, saves the map as JSON in shared
 * preferences after every successful fix, and reports when a stop rule is met. last, and the
 * fallback paths of open, read that saved JSON back through getLastResult.
 */
package com.lanvitor.android.sdk.map.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class AmapRouter {
    private static final String TAG = "AmapRouter";

    /**
     * Keys of the result map that is passed to the router callback and stored as JSON.
     */
    final private static String HAS_PERMISSION = "hasPermission";
    /**
     * Shared preferences file and key holding the last result as JSON; written by open's listener
     * and read by getLastResult.
     */
    final private static String PREF_GPS = "PREF_AMAP_GPS";
    final private static String PREF_GPS_KEY = "PREF_AMAP_GPS_KEY";
    final private static String IS_ENABLE = "isEnable";
    final private static String LOCATION_TYPE = "locationType";
    final private static String GEO_POINT = "geopoint";
    final private static String LATITUDE = "latitude";
    final private static String LONGITUDE = "longitude";
    final private static String STATE = "state";
    final private static String CITY = "city";
    final private static String DISTRICT = "district";
    final private static String ALTITUDE = "altitude";
    final private static String ACCURACY = "accuracy";
    final private static String SPEED = "speed";
    final private static String G_COORD = "gcoord";
    final private static String TIMESTAMP = "timestamp";
    /***处理权限问题 -- start ***/
    final private static int PERMISSIONS_REQUEST_CODE = 100;
    /***处理权限问题 -- end ***/

    final private static Long MIN_INTERVAL = 1000l;

    /**
     * An absent or empty stored string yields only locationType failure. Otherwise the stored
     * entries overwrite matching keys in result; isEnable and locationType are set after the
     * merge, so they are always false and last.
     */
    private static void getLastResult(int callback, Map<String, Object> result, SharedPreferences sharedPref) {
        String json = sharedPref.getString(PREF_GPS_KEY, null);
        if (TextUtils.isEmpty(json)) {
            result.put(LOCATION_TYPE, "failure");
            Router.invokeCallback(callback, result);
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            Map<String, Object> map = (Map<String, Object>) NBSGsonInstrumentation.fromJson(gson, json, type);
            result.putAll(map);
            result.put(IS_ENABLE, Boolean.FALSE);
            result.put(LOCATION_TYPE, "last");
            Router.invokeCallback(callback, result);
        }

    }

    /**
     * Reports the saved location without starting the location client.
     */
    public static void last(Context context, int callback) {
        Map<String, Object> result = new HashMap<>(30);
        SharedPreferences sharedPref = null;
        if (context instanceof Context) {
            sharedPref = XMLParseInstrumentation.getSharedPreferences(context, PREF_GPS, Context.MODE_PRIVATE);
        } else {
            sharedPref = context.getSharedPreferences(PREF_GPS, Context.MODE_PRIVATE);
        }
        getLastResult(callback, result, sharedPref);

    }

    /**
     * Starts a location request and reports the result through the router callback.
     * Falls back to the last stored location when location services are disabled.
     */
    public static void open(Context context, Long interval, Long timeout, Long wait, final Float accuracy, Boolean force, int callBack) {

        // One map collects every key for this call, and the listener below keeps writing to it
        // across fixes.
        Map<String, Object> result = new HashMap<>(30);
        result.put(HAS_PERMISSION, hasLocationPermission(context));
        if (force == null)
            force = Boolean.FALSE;

        // Without permission, force decides between requesting it and reporting failure; a forced
        // request needs an Activity context, or the cast throws. Either way the callback gets a
        // locationType and no location.
        if (!(Boolean) result.get(HAS_PERMISSION)) {
            if (force) {
                AmapRouter.requestPermission((Activity) context, result);
                Router.invokeCallback(callBack, result);
                return ;
            } else {
                /* return from this block */
                result.put(LOCATION_TYPE, "failure");
                Router.invokeCallback(callBack, result);
                return ;
            }
        }

        result.put(IS_ENABLE, isLocationEnabled(context));
        SharedPreferences sharedPref = null;
        if (context instanceof Context) {
        	sharedPref = XMLParseInstrumentation.getSharedPreferences(context, PREF_GPS, Context.MODE_PRIVATE);
        } else {
        	sharedPref = context.getSharedPreferences(PREF_GPS, Context.MODE_PRIVATE);
        }
        // With no provider enabled, the saved location is reported instead, marked last with
        // isEnable false.
        if (!(Boolean) result.get(IS_ENABLE)) {
            getLastResult(callBack, result, sharedPref);
            return;
        }

        // Interval: null or negative gives 2000, and values below 1000 are raised to 1000, e.g.
        // 500 becomes 1000. Wait: null or negative gives 0. Timeout: null or negative gives 3000,
        // and it is never below wait, e.g. timeout 1000 with wait 5000 gives 5000.
        final long minTimeInterval = (interval != null && interval >= 0)? (interval < MIN_INTERVAL)? MIN_INTERVAL : interval : 2000l;
        final long timeToWait = (wait != null && wait >= 0)? wait : 0l ;
        final long timeout2 = (timeout != null && timeout >= 0)? (timeout < timeToWait)? timeToWait : timeout : 3000l;
        long timeout3 = timeout2; // for by pass lint
        // Reached only with a timeout of 0 and a wait of 0 or unset; the saved location is
        // reported without starting the client.
        if (timeout2 == 0) {
            getLastResult(callBack, result, sharedPref);
            return;
        }
        // Accuracy threshold: null or negative gives 100. It is compared with each fix's own
        // accuracy value.
        final float accuracy2 = (accuracy != null && !(accuracy < 0.f))? accuracy : 100.f;

        final AMapLocationClient locationClient = new AMapLocationClient(context);
        final AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(minTimeInterval);
        locationClient.setLocationOption(locationOption);

        // Start of the measurement window; time since boot is used, so wall-clock changes do not
        // shift it.
        final long start = SystemClock.elapsedRealtime();
        final long maxDuration = timeout3;
        final long wait2 = timeToWait;
        final float accuracy3 = accuracy2;
        final SharedPreferences sharedPref2 = sharedPref;
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {

                // Error code 0 marks a successful fix, and any other code takes the failure branch
                // below.
                if (location.getErrorCode() == 0) {
                    float current = 0.f;
                    // current stays 0 until the first fix of this call has been stored.
                    if (result.containsKey(ACCURACY) && result.get(ACCURACY) != null) {
                        current = (float)result.get(ACCURACY);
                    }

                    float newAccuracy = location.getAccuracy();
                    // Replaces the stored fix only when none exists or the new accuracy value is
                    // smaller or equal.
                    if (current == 0.f || current >= newAccuracy) {
                        result.put(GEO_POINT, location.getLatitude() + "," + location.getLongitude());
                        result.put(LATITUDE, location.getLatitude());
                        result.put(LONGITUDE, location.getLongitude());
                        result.put(CITY, location.getCity());
                        result.put(STATE, location.getProvince());
                        result.put(DISTRICT, location.getDistrict());
                        result.put(ALTITUDE, location.getAltitude());
                        result.put(ACCURACY, newAccuracy);    //the unit is METER
                        result.put(SPEED, location.getSpeed()); // unit is m/s
                       
                        result.put(G_COORD, "GCJ02");
                        
                        // Time since boot, not wall-clock time.
                        result.put(TIMESTAMP, SystemClock.elapsedRealtime());
                    }
                    
                    result.toString();
                    Gson gson = new Gson();
                    // Every successful fix rewrites the saved JSON, permission and enable flags
                    // included, even when the fix did not replace the stored one.
                    sharedPref2.edit().putString(PREF_GPS_KEY, NBSGsonInstrumentation.toJson(gson, result)).apply();
                   
                    // With wait 0 the first successful fix is reported, and the client is stopped
                    // and destroyed, ending the request.
                    if (wait2 == 0) {
                        Router.invokeCallback(callBack, result);
                        locationClient.stopLocation();
                        locationClient.onDestroy();
                    } else {
                        long diff = SystemClock.elapsedRealtime() - start;
                        String log = "TIME DIFF:" + Long.toString(diff) + "ms";
                       
                        // Elapsed time is checked only when a fix arrives. Once it reaches the
                        // timeout, the stored best fix is reported whatever its accuracy. Before
                        // that, a report needs this fix's accuracy within the threshold and at
                        // least wait elapsed. Example with wait 2000, timeout 5000 and accuracy
                        // 50: a 30 m fix at 1000 ms is stored but not reported. A 40 m fix at 2100
                        // ms then triggers the report, and the map still holds the 30 m fix.
                        if (diff >= maxDuration) {
                            Router.invokeCallback(callBack, result);
                            locationClient.stopLocation();
                            locationClient.onDestroy();
                        } else if (location.getAccuracy() <= accuracy3) {
                           
                            if (diff >= wait2) {
                                Router.invokeCallback(callBack, result);
                                locationClient.stopLocation();
                                locationClient.onDestroy();
                            }
                        }
                    }
                } else {
                    //定位失败
                    locationClient.stopLocation();
                    // The client is shut down before the failure is reported; fields stored from
                    // earlier fixes stay in result next to the failure marker.
                    locationClient.onDestroy();

                    String log = location.getErrorInfo();
                    // Error code 12 is handled as missing permission: the flag is cleared, and a
                    // permission request is made from the context, which must be an Activity. The
                    // callback then receives locationType failure:100.
                    if (location.getErrorCode() == 12){
                        result.put(HAS_PERMISSION, Boolean.FALSE);
                        AmapRouter.requestPermission((Activity) context, result);
                        Router.invokeCallback(callBack, result);
                        return ;
                    }
                    result.put(LOCATION_TYPE, "failure");
                    //callback
                    Router.invokeCallback(callBack, result);
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * Asks for both coarse and fine location with request code 100 and marks result failure:100 at
     * once. The user's answer is not awaited; Android delivers it to the Activity's
     * onRequestPermissionsResult.
     */
    private static void requestPermission(Activity activity, Map<String, Object> result) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                PERMISSIONS_REQUEST_CODE);
        result.put(LOCATION_TYPE, "failure:" + Integer.toString(PERMISSIONS_REQUEST_CODE));
    }

    /**
     * Both coarse and fine location must be granted. The app's target SDK, read from its own
     * package info, selects which check is used; if the package lookup fails, the answer is false.
     */
    private static boolean hasLocationPermission(Context context) {
        PackageManager pkmManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = pkmManager.getPackageInfo(context.getPackageName(), 0);
            int targetVersion = packageInfo.applicationInfo.targetSdkVersion;
            return (selfPermissionGranted(context, targetVersion, Manifest.permission.ACCESS_COARSE_LOCATION) && selfPermissionGranted(context, targetVersion, Manifest.permission.ACCESS_FINE_LOCATION));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    private static boolean selfPermissionGranted(Context context, int targetVersion, String permission) {
        // For Android < Android M, self permissions are always granted.
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) // android.os.Build.VERSION.SDK_INT
        {
            result = true;
        } else {
            if (targetVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        return result;
    }

    /**
     * Enabled means at least one of the GPS or network providers is on; a missing LocationManager
     * counts as disabled.
     */
    private static boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        if(locationManager == null)
            return false;

        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;

    }

}
