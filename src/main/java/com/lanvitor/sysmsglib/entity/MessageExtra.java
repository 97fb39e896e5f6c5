/*
 * Carries the extra data of a push message, such as its id, business category, protocol string,
 * trace id and sound name. Each field is marked @Expose for Gson.
 */
package com.lanvitor.sysmsglib.entity;

import com.google.gson.annotations.Expose;

//推送消息实体类
public class MessageExtra {

    @Expose private String messageId;
    @Expose private BusinessType businessType;
    @Expose private String protocol;
    @Expose private String traceId;
    /**
     * Starts as "default"; when Gson builds this class through its no-argument constructor and the
     * JSON has no sound key, this value remains.
     */
    @Expose private String sound = "default";

    public BusinessType getBusinessType() {
        return businessType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSound() {
        return sound;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }
    /**
     * Writes the same field as setBusinessType, so either spelling has the same effect.
     */
    public void setBussinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
