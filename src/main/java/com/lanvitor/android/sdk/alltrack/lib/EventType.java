/*
 * Lists the event kinds that trackEvent handles. TRACK, the only constant, is a track event and
 * not a profile event, which makes trackEvent add the orientation and the event name.
 */
package com.lanvitor.android.sdk.alltrack.lib;

/**
 * 定义数据类型
 */
public enum EventType {

    TRACK("track", true, false);//普通事件


    private String eventType;
    private boolean track;
    private boolean profile;

    EventType(String eventType, boolean track, boolean profile) {
        this.eventType = eventType;
        this.track = track;
        this.profile = profile;
    }

    /**
     * track 的枚举类型
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * 判断是否为 profile 的枚举类型
     */
    public boolean isProfile() {
        return profile;
    }

    /**
     * 判断是否为 track 的枚举类型
     */
    public boolean isTrack() {
        return track;
    }


}
