/*
 * Field annotation kept at runtime; selected must always be given, while noSelected defaults to an
 * empty string.
 */
package com.velvimex.socialdetection.basecomponents.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
    String selected();
    String noSelected() default "";
}
