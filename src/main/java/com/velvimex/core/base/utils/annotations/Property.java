/*
 * Runtime-retained annotation for fields, readable through reflection, with optional defaultValue
 * and column strings that are empty when omitted.
 */
package com.velvimex.core.base.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    public String defaultValue() default "";
    public String column() default "";
}
