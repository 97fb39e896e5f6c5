/*
 * Upload result: a code and a message, the latter under the field name message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class UpLoadDetectionDataResultBean implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
