/*
 * Contract for a command task that can be started and cancelled.
 */
package com.lanvitor.android.sdk.scmedia.core.jni;

public interface ISCCmdTask {

    void start();
    void cancel();
}
