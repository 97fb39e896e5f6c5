/*
 * Public-field holder for a trace id, message, code, data string and success flag, with no
 * constructor logic.
 */
package com.lanvitor.android.sdk.panoramiccamera.bean;

public class NewVrTaskBean {

    public String traceId;
    public String msg;
    public String code;
    public String data;
    public boolean success;
}
