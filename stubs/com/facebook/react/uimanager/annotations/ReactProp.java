/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    float defaultFloat() default 0f;

    double defaultDouble() default 0d;
}
