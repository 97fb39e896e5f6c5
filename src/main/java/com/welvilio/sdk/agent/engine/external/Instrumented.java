package com.welvilio.sdk.agent.engine.external;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or method that the Welvilio agent's build step has instrumented.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
