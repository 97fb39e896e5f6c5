package com.velvimex.socialdetection.basecomponents.utils;

/**
 * EventBus message between the inspection screens: a code (read as code, EventType, eventType or
 * type) and a value (read as data or object, and as position when it is a number).
 */
public class JsMyBackEvent {
    public int code;
    public int EventType;
    public int eventType;
    public int type;
    public Object data;
    public Object object;
    public int position = -1;
    /**
     * Never set here, so it stays 0.
     */
    public int PageType;

    /**
     * The one code goes to all four code fields and the value to both data and object, so a reader
     * may use any of them.
     */
    public JsMyBackEvent(int code, Object value) {
        this.code = code;
        this.EventType = code;
        this.eventType = code;
        this.type = code;
        this.data = value;
        this.object = value;
        // position stays -1 unless the value is an Integer.
        if (value instanceof Integer) {
            this.position = (Integer) value;
        }
    }
}
