/*
 * Holds a title, tip text and status for one step shown with a seek bar; status starts at WAIT.
 */
package com.velvimex.socialdetection.checks.bean;

public class RingCarSeekBarBean {
    public enum SeekBarStatus {
        LOADING,//加载中
        SUCCESS,///OK
        FAIL,//!
        ING,//进行中
        WAIT//等待
    }

    public String tips;
    public String title;
    public SeekBarStatus status = SeekBarStatus.WAIT;
}
