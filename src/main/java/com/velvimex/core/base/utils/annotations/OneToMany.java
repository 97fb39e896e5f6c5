/*
 * Runtime-retained annotation for fields whose only element, manyColumn, has no default and so
 * must be given at every use.
 */
package com.velvimex.core.base.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这是从外键信息表向信息表做键，外键信息表中已经存放了信息表的id或者用table为标签的id
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
    public String manyColumn();
}
