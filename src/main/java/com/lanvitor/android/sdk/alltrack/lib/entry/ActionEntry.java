/*
 * Mutable record of one user action: a DataPacket that is also Serializable, holding page, path,
 * session, user and event-chain identifiers together with the event time and device orientation.
 * It has no constructor logic and no validation, so callers fill it field by field through
 * setters, and ActionPlugin's collector is typed to carry it. Until it is set, each String field
 * is null and the timestamp is 0.
 */
package com.lanvitor.android.sdk.alltrack.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.io.Serializable;

public class ActionEntry extends DataPacket implements Serializable {


    private String pageId; // 页面识别码
    private String actiontype; // 行为类型
    private String uid; // 用户识别码
    private String sessionId; //访问会话id
    private long timestamp; //事件发生时的系统时间
    private String deviceOrientation; //设备方向
    private String domain; // 域名
    private String path; // 页面路径
    private String pagePath; // 父页面路径
    private String eventId; // 事件id
    private String href; // 事件href
    private String tagId; //按钮唯一标识ID
    private String requestValue; //用于记录跳转或操作的唯一标识码例如js中的列表下标，用于区分不同的元素
    private String preEventId; // 前一个事件id


    public String getActiontype() {
        return actiontype;
    }


    public String getDeviceOrientation() {
        return deviceOrientation;
    }


    public String getDomain() {
        return domain;
    }


    public String getEventId() {
        return eventId;
    }


    public String getHref() {
        return href;
    }


    public String getPageId() {
        return pageId;
    }


    public String getPagePath() {
        return pagePath;
    }


    public String getPath() {
        return path;
    }


    /**
     * JavaBeans-style introspection derives the property name preEventid from this getter, not the
     * field name preEventId, so any tool that matches properties by name sees the lowercase "id"
     * spelling.
     */
    public String getPreEventid() {
        return preEventId;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public String getSessionId() {
        return sessionId;
    }


    public String getTagId() {
        return tagId;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public String getUid() {
        return uid;
    }


    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }


    public void setDeviceOrientation(String deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public void setEventId(String eventId) {
        this.eventId = eventId;
    }


    public void setHref(String href) {
        this.href = href;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }


    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }


    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Uses the same "Eventid" spelling as the getter, so the setter and getter pair up as one bean
     * property.
     */
    public void setPreEventid(String preEventid) {
        this.preEventId = preEventid;
    }

    /**
     * Any text is stored as given; nothing checks that the value is unique among elements.
     */
    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setTagId(String tagId) {
        this.tagId = tagId;
    }


    /**
     * Any long is accepted with no range check; an entry whose timestamp is never set reports 0.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }


}
