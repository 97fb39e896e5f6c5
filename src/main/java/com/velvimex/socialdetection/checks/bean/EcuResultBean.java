/*
 * Extends the code and msg of NewBaseBean with a single string data payload.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class EcuResultBean extends NewBaseBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
