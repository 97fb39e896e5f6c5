/*
 * Holds a task id, a zip URL string and a boolean flag as public fields, all set by the
 * constructor.
 */
package com.lanvitor.android.sdk.panoramiccamera.bean;

public class EvaluateBean {

    public String taskId;
    public String zipUrl;
    public boolean isGood;

    public EvaluateBean(boolean isGood, String taskId, String zipUrl) {
        this.taskId = taskId;
        this.isGood = isGood;
        this.zipUrl = zipUrl;
    }
}
