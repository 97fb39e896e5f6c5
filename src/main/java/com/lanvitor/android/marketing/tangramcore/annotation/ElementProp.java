/*
 * Marks a manager method as a prop setter; name is the private-props key matched at runtime by
 * reflection.
 */
package com.lanvitor.android.marketing.tangramcore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ElementProp {
    String name();
}
