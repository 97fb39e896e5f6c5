package com.lanvitor.android.sdk.cuckoo.entity;

import java.io.Serializable;

/**
 * A push message asking this terminal to send its logs: system cuckoo-server, business cuckoo_pull_logs_from_terminal, and the session id to answer with.
 */
public class PushLogBean implements Serializable {
    /**
     * Whatever values arrive are stored, so comparing system and business to the expected values
     * is up to the reader.
     */
    private String system;
    private String business;
    private String sessionId;

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
