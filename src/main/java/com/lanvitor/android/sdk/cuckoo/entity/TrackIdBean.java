package com.lanvitor.android.sdk.cuckoo.entity;

import java.io.Serializable;

/**
 * The server's answer to a report: the track id the uploads are filed under.
 */
public class TrackIdBean implements Serializable {
    /**
     * Null until set, so a reader has to allow for an answer without an id.
     */
    private String trackId;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

}
