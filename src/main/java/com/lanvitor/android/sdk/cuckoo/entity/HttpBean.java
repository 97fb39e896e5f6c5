/*
 * A plain holder of one HTTP exchange, written by NetworkPlugin and committed as is. Unlike the
 * other beans it does not implement IData. Setters keep the references they receive, maps
 * included, without copying them.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * One HTTP exchange as the network plugins record it.
 */
public class HttpBean implements Serializable {
    private String url;
    private String method;
    /**
     * Set from the wall clock in milliseconds when the request starts.
     */
    private long startDate;
    /**
     * One value per header name, as NetworkPlugin builds it.
     */
    private Map<String, String> requestHeader;
    /**
     * At most 3072 bytes of the body, read as UTF-8; null when the request had none.
     */
    private String requestBody;
    private String visibleViewName;
    private Map<String, String> responseHeader;
    /**
     * Milliseconds measured with nanoTime, including failed calls.
     */
    private long totalDuration;
    /**
     * A string so it can hold either the numeric code, like "200", or "error: " plus an exception
     * message.
     */
    private String statusCode;
    /**
     * At most 65536 bytes; null when the response had no body.
     */
    private String responseBody;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public Map<String, String> getRequestHeader() { return requestHeader; }
    public void setRequestHeader(Map<String, String> requestHeader) { this.requestHeader = requestHeader; }
    public String getRequestBody() { return requestBody; }
    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }
    public String getVisibleViewName() { return visibleViewName; }
    public void setVisibleViewName(String visibleViewName) { this.visibleViewName = visibleViewName; }
    public Map<String, String> getResponseHeader() { return responseHeader; }
    public void setResponseHeader(Map<String, String> responseHeader) { this.responseHeader = responseHeader; }
    public long getTotalDuration() { return totalDuration; }
    public void setTotalDuration(long totalDuration) { this.totalDuration = totalDuration; }
    public String getStatusCode() { return statusCode; }
    public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
    public String getResponseBody() { return responseBody; }
    public void setResponseBody(String responseBody) { this.responseBody = responseBody; }
}
