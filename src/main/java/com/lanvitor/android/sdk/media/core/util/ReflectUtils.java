package com.lanvitor.android.sdk.media.core.util;

import com.lanvitor.android.sdk.media.core.listener.Processor;

/**
 * Loads optional processors by class name; null when the class is absent or can't be made.
 */
public class ReflectUtils {

    public static Processor loadProcessor(String className) {
        try {
            // The class needs a no-argument constructor. Failing to find it, call it or cast the
            // result gives null rather than an exception.
            return (Processor) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
