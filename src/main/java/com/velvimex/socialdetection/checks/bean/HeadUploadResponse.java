/*
 * Upload response with public fields for a code, a message and a boolean result.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class HeadUploadResponse implements Serializable {
    public int code;
    public String msg;
    public boolean data; // 是否成功
}
