/*
 * Mutable record of an app start or end event: a DataPacket that is also Serializable, holding
 * user, session, domain, event and previous-event ids, a timestamp, an int type and an inactive
 * time. Callers fill it through setters with no validation. Unlike the other entries, its
 * preEventId accessors keep the field's spelling.
 */
package com.lanvitor.android.sdk.alltrack.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.io.Serializable;

public class StartAndEndEntry extends DataPacket implements Serializable {

    private String uid; // 用户身份标识
    private long timestamp; // 事件发生时的系统时间
    private int type; //类型
    /**
     * The explicit 0 equals Java's default for a long, so an entry whose setInactiveTime is never
     * called reports 0.
     */
    private long inactiveTime = 0;
    private String domain; // 域名
    private String eventId; //事件id
    private String preEventId; // 前一个事件id
    private String sessionId; //访问会话id

    public String getDomain() {
        return domain;
    }

    public String getEventId() {
        return eventId;
    }

    public long getInactiveTime() {
        return inactiveTime;
    }

    public String getPreEventId() {
        return preEventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Any long is stored as given, negative values included.
     */
    public void setInactiveTime(long inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public void setPreEventId(String preEventId) {
        this.preEventId = preEventId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Shows only uid, timestamp, type, domain and inactiveTime, so two entries that differ
        // only in eventId, preEventId or sessionId print the same. inactiveTime is wrapped in
        // quotes like a string, for example inactiveTime='0'.
        return "StartAndEndEntry{" +
                "uid='" + uid + '\'' +
                ", timestamp=" + timestamp +
                ", type=" + type +
                ", domain='" + domain + '\'' +
                ", inactiveTime='" + inactiveTime + '\'' +
                '}';
    }
}
