/*
 * Runtime-retained annotation for fields that pairs a required selected string with an optional
 * noSelected string defaulting to empty.
 */
package com.velvimex.core.base.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
    public String selected();
    public String noSelected() default "";
}
