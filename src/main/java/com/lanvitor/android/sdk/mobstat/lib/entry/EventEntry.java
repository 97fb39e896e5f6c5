/*
 * A serializable data packet carrying one analytics event. It holds who sent the event and when,
 * where the event sits in a chain of events within a session, what kind of event it is, and its
 * attributes as JSON text. Only setters are declared here, and none of them checks or converts its
 * value.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.io.Serializable;

/**
 * One reported event, filled by UploadAgent and uploaded through the event plugin.
 */
public class EventEntry extends DataPacket implements Serializable {

    private String uid;
    private String domain;
    /**
     * Stored as given; this class fixes no unit or clock for it.
     */
    private long timestamp;
    private String eventId;
    private String preEventId;
    private String sessionId;
    private String eventType;
    private String typeId;
    /** The attributes as one JSON object text. */
    private String attributes;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPreEventId(String preEventId) {
        this.preEventId = preEventId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Kept as the text given; nothing here checks that it parses as a JSON object.
     */
    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }
}
