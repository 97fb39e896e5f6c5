/*
 * Serializable bean for one subscription setting with a code, a name and a parent flag; its on/off
 * state is stored as an Integer but read and written as a Boolean.
 */
package com.lanvitor.sysmsglib.entity.msgsettting;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Subscription implements Serializable {

    private boolean isParent;

    private String code;

    private String name;

    private Integer value;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public Boolean getValue() {
        // Null or any number other than 1 reads as false, so an unset value counts as off.
        return value != null && value == 1;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setValue(Boolean value) {
        this.value = value != null && value ? 1 : 0;
    }
}
