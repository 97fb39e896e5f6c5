/*
 * Gives every check screen the same single instance, which forwards each call to one shared
 * BlueToothSanner. setDeviceType returns this so that the type can be set and a call made in one
 * chain. Because the scanner is shared, the device type and registration set by one screen are
 * still in place for the next screen.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry of the film-gauge tools for the check screens: one shared BlueToothSanner, set to the
 * device type that the screen picked.
 */
public class DeviceCheckCore {

    private static final DeviceCheckCore INSTANCE = new DeviceCheckCore();

    /**
     * Created once together with the singleton; setDeviceType changes its type later.
     */
    private final BlueToothSanner blueToothSanner = new BlueToothSanner(0);

    private DeviceCheckCore() {
    }

    public static DeviceCheckCore getDeviceCheckCore() {
        return INSTANCE;
    }

    public DeviceCheckCore setDeviceType(int deviceType) {
        blueToothSanner.setDeviceType(deviceType);
        return this;
    }

    public void onCallBackListener(Activity activity, OnBuleToothDeviceFoundListener listener) {
        blueToothSanner.register(activity, listener);
    }

    public void scanBlueToothDevice(Activity activity) {
        blueToothSanner.scan(activity);
    }

    public void getData() {
        blueToothSanner.getData();
    }

    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
        blueToothSanner.initBlueTooth(requestCode, resultCode, data);
    }

    public void unrigsterRevicer(Activity activity) {
        // The activity argument is not passed on to the scanner.
        blueToothSanner.unregister();
    }
}
