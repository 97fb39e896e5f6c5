/*
 * Holds an int resultCode and a StateDescription string, both read-only.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class LocationBaseBean implements Serializable {
    /**
     * resultCode is an int and defaults to 0 when unset.
     */
    private int resultCode;
    private String StateDescription;

    public int getResultCode() {
        return resultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }
}
