/*
 * Loads the native library "gray" into the process.
 */
package com.lanvitor.android.sdk.gray;

public class Gray {

    public static void init() {
        System.loadLibrary("gray");
    }

}
