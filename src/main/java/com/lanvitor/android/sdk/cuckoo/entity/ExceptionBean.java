/*
 * A plain holder for one failure record: text details, cause and type, the thread that failed and
 * the moment it happened. Being IData and Serializable lets it travel as report data.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import java.io.Serializable;

/**
 * One crash or ANR record, committed under the crash or ANR plugin.
 */
public class ExceptionBean implements IData, Serializable {
    private String details;
    private String cause;
    private String type;
    /**
     * The thread id is kept as a string, not a number.
     */
    private String threadId;
    private String threadName;
    /**
     * Reads 0 if never set, so an unset time cannot be told from the epoch start.
     */
    private long crashTime;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

}
