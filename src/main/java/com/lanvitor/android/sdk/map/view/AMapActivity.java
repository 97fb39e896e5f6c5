/*
 * Starts a single AMap location request in onCreate. The listener either shows a failure text or
 * calls onLocated, which shows the raw coordinates and asks AddressUtil for the address. Only the
 * address callback builds mLocation and enables confirm. Confirm broadcasts mLocation locally
 * under MapConst.I_FILTER_AMAP and finishes; cancel finishes without sending anything. onDestroy
 * stops and releases the client.
 */
package com.lanvitor.android.sdk.map.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.lanvitor.android.sdk.map.MapConst;
import com.lanvitor.android.sdk.map.R;
import com.lanvitor.android.sdk.map.address.AddressUtil;
import com.lanvitor.android.sdk.map.entity.MapLocation;

/**
 * The location screen: it locates the device once, looks up the address of that point and, on
 * confirm, hands both to AMapManager's receiver (a local broadcast) and closes.
 */
public class AMapActivity extends Activity {
    private TextView mAddressView;
    private View mConfirm;
    private AMapLocationClient mClient;
    private MapLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_amap);
        mAddressView = findViewById(R.id.map_address);
        mConfirm = findViewById(R.id.map_confirm);
        // Stays disabled until an address arrives, so confirm never sends a null mLocation.
        mConfirm.setEnabled(false);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapConst.I_FILTER_AMAP);
                intent.putExtra(MapConst.LOCATION_DATA, mLocation);
                // LocalBroadcastManager delivers only inside this app's process; receivers of the
                // action read the parcelable under MapConst.LOCATION_DATA.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                finish();
            }
        });
        findViewById(R.id.map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix rather than continuous updates.
        option.setOnceLocation(true);
        mClient.setLocationOption(option);
        mClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code is AMap's failure result; confirm stays disabled and no
                // new request is made.
                if (location == null || location.getErrorCode() != 0) {
                    mAddressView.setText(R.string.map_locate_failed);
                    return;
                }
                onLocated(location.getLatitude(), location.getLongitude());
            }
        });
        mClient.startLocation();
    }

    /** Shows the point, then its address once found; confirm is possible from then on. */
    void onLocated(final double latitude, final double longitude) {
        // For example, 30.5 and 114.3 show "30.5,114.3" until the address replaces the text.
        mAddressView.setText(latitude + "," + longitude);
        AddressUtil.getLocationNameByPosition(this, new LatLonPoint(latitude, longitude), new AddressUtil.AddressResultListener() {
            @Override
            public void onGetLocationResult(LatLng latLng, String address) {
                // The callback's own LatLng is not used; the located coordinates are stored with
                // the address.
                mLocation = new MapLocation(latitude, longitude, address);
                mAddressView.setText(address);
                mConfirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mClient != null) {
            // Stopped and destroyed with the screen so that the client releases its location work.
            mClient.stopLocation();
            mClient.onDestroy();
        }
        super.onDestroy();
    }
}
