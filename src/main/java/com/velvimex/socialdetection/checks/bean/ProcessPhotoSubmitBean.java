/*
 * Adds an untyped Object data payload to the code and msg of NewBaseBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ProcessPhotoSubmitBean extends NewBaseBean implements Serializable {
    private Object data;

    public Object getData() {
        return data;
    }
}
