/*
 * A single copy entry with id, title, body text, share url and logo.
 */
package com.lanvitor.basic.platform.markting.common.model;

public class CopyWriting {
    public String id;
    public String title;
    public String content;
    public String shareUrl;
    public String shareLogo;
}
