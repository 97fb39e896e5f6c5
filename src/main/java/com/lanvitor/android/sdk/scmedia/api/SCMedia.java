/*
 * Applies one log level to both the Java-side logger and the native core, so both layers filter
 * messages alike.
 */
package com.lanvitor.android.sdk.scmedia.api;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

public class SCMedia {

    private static int mLogLevel = 2;

    public static void setLogLevel(int level) {
        SCMediaLog.setLevel(level);
        SCCoreJNI.setLogLevel(level);
    }

}
