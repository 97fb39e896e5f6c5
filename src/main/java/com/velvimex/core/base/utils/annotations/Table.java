/*
 * Runtime-retained annotation for classes and other types, whose required name element must be
 * supplied at each use.
 */
package com.velvimex.core.base.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    public String name();
}
