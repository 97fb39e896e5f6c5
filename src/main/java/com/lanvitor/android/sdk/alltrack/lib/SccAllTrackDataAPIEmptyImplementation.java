/*
 * Stands in for the API before startup. It is built through the no-argument constructor, so no
 * detector, queue or context exists. The overridden methods do nothing or return the 30000 ms
 * default.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import org.json.JSONObject;

public class SccAllTrackDataAPIEmptyImplementation extends SccAllTrackDataAPI {

    public SccAllTrackDataAPIEmptyImplementation() {
        super();
    }

    @Override
    public int getSessionIntervalTime() {
        return 30 * 1000;
    }

    @Override
    public void setSessionIntervalTime(int sessionIntervalTime) {
    }

    @Override
    public void track(String eventName, JSONObject properties) {
    }

    @Override
    public void clearLastScreenUrl() {
    }

    @Override
    public void trackViewScreen(String url, JSONObject properties, boolean hasPutPage) {
    }
}
