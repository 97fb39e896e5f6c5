package com.lanvitor.android.sdk.alltrack.lib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method into which the all-track build step wrote an auto-track call.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
