/*
 * Callback that receives the MapLocation picked on the map screen.
 */
package com.lanvitor.android.sdk.map;

import com.lanvitor.android.sdk.map.entity.MapLocation;

public interface IaMapLocation {
    /**
     * 点击获取地址信息
     * @param location
     */
    void selectedLocation(MapLocation location);
}
