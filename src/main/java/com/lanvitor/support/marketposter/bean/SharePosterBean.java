/*
 * Two public mutable string fields with no accessors, both null until assigned.
 */
package com.lanvitor.support.marketposter.bean;

public class SharePosterBean {
    public String shareUrl;
    public String shareFile;
}
