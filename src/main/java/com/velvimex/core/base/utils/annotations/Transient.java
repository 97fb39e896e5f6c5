/*
 * Runtime-retained marker annotation for fields with no elements, so its presence alone is what
 * reflection can detect.
 */
package com.velvimex.core.base.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {}
