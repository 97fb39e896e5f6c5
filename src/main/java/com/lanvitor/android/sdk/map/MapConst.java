/*
 * Shared broadcast action, log tag and intent extra key for the map module.
 */
package com.lanvitor.android.sdk.map;

public interface MapConst {

    /*interface filter*/
    String I_FILTER_AMAP="com.lanvitor.android.sdk.amap_location.receiver";
    String TAG="Location_FCMap";
    String LOCATION_DATA="amap_locationData";
}
