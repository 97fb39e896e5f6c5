/*
 * Contract for passing an exception and a message text to a bug-report sink.
 */
package com.lanvitor.android.sdk.shareaction.log;

public interface ISendLog {
    /**
     * 发送异常日志, 用于定位bug
     */
    void sendBugtags(Exception e, String msg);

}
