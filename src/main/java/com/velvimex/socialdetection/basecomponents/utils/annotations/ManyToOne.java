/*
 * Field annotation kept at runtime with one column element, an empty string unless set.
 */
package com.velvimex.socialdetection.basecomponents.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne
{
    String column() default "";
}
