/*
 * Opens AMapActivity and waits for it to send a chosen location back through a local broadcast.
 * getLocationInMap first registers a one-shot receiver on the application context's
 * LocalBroadcastManager for the I_FILTER_AMAP action, then starts the activity, so the receiver is
 * already listening before any reply can arrive. The reply carries a MapLocation parcelable under
 * LOCATION_DATA, and that object is handed to the caller's IaMapLocation.
 */
package com.lanvitor.android.sdk.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvitor.android.sdk.map.entity.MapLocation;
import com.lanvitor.android.sdk.map.view.AMapActivity;

/**
 * 地图服务单例管理类
 */
public class AMapManager {


    /**
     * Eagerly created singleton; the filter built in the constructor is shared by every receiver
     * registered through it.
     */
    private static final AMapManager ourInstance = new AMapManager();
    private final IntentFilter sAMapReceiverFilter;

    private AMapManager() {
        sAMapReceiverFilter = new IntentFilter();
        sAMapReceiverFilter.addAction(MapConst.I_FILTER_AMAP);
    }

    public static AMapManager getInstance() {
        return ourInstance;
    }

    private void registerLocationReceiver(Context context, final IaMapLocation callBack) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        /* register receiver for location */
        // one-shot receiver: unregisters itself and hands the received location to the callback
        localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first limits the receiver to a single broadcast; when the extra is
                // missing the callback is skipped, but the receiver is still removed.
                localBroadcastManager.unregisterReceiver(this);
                MapLocation lastCrashEntity = intent.getParcelableExtra(MapConst.LOCATION_DATA);
                if (lastCrashEntity != null) {
                    lastCrashEntity.toString();
                    callBack.selectedLocation(lastCrashEntity);
                }
            }
        }, sAMapReceiverFilter);

    }


    /**
     * 需要定位，但地图定位并不是主要功能，只需要定位基本信息前使用
     */
    public void getLocationInMap(Context context, final IaMapLocation location) {
        // Each call registers its own receiver, so two pending calls both receive the next
        // matching broadcast.
        registerLocationReceiver(context.getApplicationContext(), location);
        // start amap
        Intent intent = new Intent(context, AMapActivity.class);
        // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP clears any activities
        // above an existing AMapActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
