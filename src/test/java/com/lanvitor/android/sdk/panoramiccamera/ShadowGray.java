package com.lanvitor.android.sdk.panoramiccamera;

import com.lanvitor.android.sdk.gray.Gray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native image library "gray" is device code a JVM can't load: its loading is a no-op here.
 */
@Implements(Gray.class)
public class ShadowGray {
    /**
     * Replaces the native load with an empty body so the camera screen can start.
     */
    @Implementation
    public static void init() {
    }
}
