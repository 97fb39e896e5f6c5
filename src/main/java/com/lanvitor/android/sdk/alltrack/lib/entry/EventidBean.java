/*
 * Plain holder that ties an event id to the event and the page that came before it, plus a stored
 * time. All four values are set in the constructor and can be replaced through setters. Unlike the
 * entry classes, it neither extends DataPacket nor implements Serializable.
 */
package com.lanvitor.android.sdk.alltrack.lib.entry;

public class EventidBean  {

    private String eventId; //事件id
    private String preEventId; // 前一个事件id
    private String prePageId; // 前一个页面id
    private long time; //入库时间

    /**
     * Arguments are stored exactly as passed; null ids are accepted.
     */
    public EventidBean(String eventId, String preEventId, String prePageId, long time) {
        this.eventId = eventId;
        this.preEventId = preEventId;
        this.prePageId = prePageId;
        this.time = time;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPreEventId() {
        return preEventId;
    }

    public String getPrePageId() {
        return prePageId;
    }

    public long getTime() {
        return time;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPreEventId(String preEventId) {
        this.preEventId = preEventId;
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
