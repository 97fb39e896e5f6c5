/*
 * Mutable record of one page view: a DataPacket that is also Serializable, carrying the page and
 * its parent page id, user and session ids, the event id and the previous event id, the title,
 * path, query parameters, referrer, search word, report type and time spent on the page. Callers
 * fill it through setters with no validation. Until they are set, String fields are null, type and
 * timestamp are 0 and during is -1.
 */
package com.lanvitor.android.sdk.alltrack.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.io.Serializable;

public class PageEntry extends DataPacket implements Serializable {

    private String pageId; // 页面识别码
    /**
     * Pairs with pageId to link this page to the one it was opened from, so a chain of views can
     * be followed from entry to entry.
     */
    private String prepageId; // 父页面识别码

    private String uid; // 用户识别码
    private long timestamp; //事件发生时的系统时间
    private String title; // 页面标题
    private String deviceOrientation; // 设备方向
    private String pageGroup; // 页面分组
    private String appVariable; // 应用参数
    /**
     * Plain int with no allowed range defined in this class; it stays 0 until setType is called.
     */
    private int type; // 上报类型
    /**
     * Starts at -1 rather than Java's default of 0, so getDuring returns -1 until setDuring is
     * called, and an unset duration never reads as a measured duration of 0.
     */
    private int during = -1; // 页面时长
    private String domain; // 域名
    private String path; // 页面路径
    private String queryParameters; // 链接参数
    private String referrer; // 渠道来源
    private String searchWord; // 搜索关键词
    private String sessionId; //访问会话id
    private String eventId; //事件id
    private String preEventId; // 前一个事件id

    public String getAppVariable() {
        return appVariable;
    }

    public String getDeviceOrientation() {
        return deviceOrientation;
    }

    public String getDomain() {
        return domain;
    }

    public int getDuring() {
        return during;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPageGroup() {
        return pageGroup;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPath() {
        return path;
    }

    /**
     * This getter and setPreEventid use the lowercase "id" spelling, so introspection exposes the
     * property as preEventid even though the field is preEventId.
     */
    public String getPreEventid() {
        return preEventId;
    }

    public String getPrepageId() {
        return prepageId;
    }

    public String getQueryParameters() {
        return queryParameters;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAppVariable(String appVariable) {
        this.appVariable = appVariable;
    }

    public void setDeviceOrientation(String deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Accepts any int, negative values included; nothing here converts between time units.
     */
    public void setDuring(int during) {
        this.during = during;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPageGroup(String pageGroup) {
        this.pageGroup = pageGroup;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreEventid(String preEventid) {
        this.preEventId = preEventid;
    }

    public void setPrepageId(String prepageId) {
        this.prepageId = prepageId;
    }

    public void setQueryParameters(String queryParameters) {
        this.queryParameters = queryParameters;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Any int is stored as given; this class does not check the value against a known set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
