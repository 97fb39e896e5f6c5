/*
 * Field annotation kept at runtime, carrying a column name and a default value, both empty strings
 * unless given.
 */
package com.velvimex.socialdetection.basecomponents.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property
{
    String column() default "";
    String defaultValue() default "";
}
