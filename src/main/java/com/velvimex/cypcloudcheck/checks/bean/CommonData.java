/*
 * Keeps one process-wide static flag that any class may read or change.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class CommonData {

    /**
     * 是否点击了Home键
     */
    public static  boolean isHomeKey = false;
}
