package com.lanvitor.android.sdk.alltrack.lib;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation from its sensor: "portrait" or "landscape".
 */
public class SensorsDataScreenOrientationDetector extends OrientationEventListener {

    /**
     * Stays "portrait" until the first known reading.
     */
    private String mCurrentOrientation = "portrait";

    public SensorsDataScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
    }

    public String getOrientation() {
        return mCurrentOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The device lies flat, so the last orientation is kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Within 45 degrees of upright or upside down is portrait; nearer to a side is landscape.
        if (orientation < 45 || orientation > 315 || (orientation > 135 && orientation < 225)) {
            mCurrentOrientation = "portrait";
        } else {
            mCurrentOrientation = "landscape";
        }
    }
}
