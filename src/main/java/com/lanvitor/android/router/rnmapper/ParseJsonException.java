/*
 * Unchecked wrapper for route-table parse failures, thrown while mapping a bundle's routes.
 */
package com.lanvitor.android.router.rnmapper;

/**
 * 解析json数据异常
 */
public final class ParseJsonException extends RuntimeException {
    public ParseJsonException(Exception e) {
        super(e);
    }
}
