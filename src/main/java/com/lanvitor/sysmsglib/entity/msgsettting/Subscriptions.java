/*
 * Groups a parent subscription with its list of child subscriptions, and the code, name and value
 * getters and setters all delegate to the parent Subscription. Because parent starts out null,
 * setParent must be called before any of those accessors or they throw a NullPointerException.
 */
package com.lanvitor.sysmsglib.entity.msgsettting;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Subscriptions implements Serializable {

    private Subscription parent;

    /**
     * Starts as an empty list rather than null, though setSub can replace it with any list the
     * caller passes.
     */
    private List<Subscription> sub = new ArrayList<>();

    @NonNull
    public String getCode() {
        return parent.getCode();
    }

    @NonNull
    public String getName() {
        return parent.getName();
    }

    public Subscription getParent() {
        return parent;
    }

    public List<Subscription> getSub() {
        return sub;
    }

    @NonNull
    public Boolean getValue() {
        return parent.getValue();
    }

    public void setCode(String code) {
        parent.setCode(code);
    }

    public void setName(String name) {
        parent.setName(name);
    }

    public void setParent(@NonNull Subscription parent) {
        this.parent = parent;
    }

    public void setSub(List<Subscription> sub) {
        this.sub = sub;
    }

    public void setValue(Boolean value) {
        parent.setValue(value);
    }
}
