/*
 * Hands out one SdkLogger tagged "Welvilio", shared by every caller.
 */
package com.welvilio.sdk.log;

public final class LogProvider {
    private static final SdkLogger LOGGER = new SdkLogger("Welvilio");

    private LogProvider() {
    }

    public static SdkLogger getLogger() {
        return LOGGER;
    }
}
