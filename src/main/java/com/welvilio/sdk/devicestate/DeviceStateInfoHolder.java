/*
 * Wraps a DeviceStateInfoBean with a reference count that starts at 0. retain adds one, release
 * subtracts one and returns the new count, and setBean swaps the wrapped bean without touching the
 * count.
 */
package com.welvilio.sdk.devicestate;

import com.welvilio.sdk.agent.business.entity.DeviceStateInfoBean;

public class DeviceStateInfoHolder {

    private static int DEFAULT_REF_COUNT = 1;

    private int refCount; //保留次数
    private DeviceStateInfoBean bean;

    public DeviceStateInfoHolder(DeviceStateInfoBean bean) {
        refCount = 0;
        this.bean = bean;
    }

    public final void setBean(DeviceStateInfoBean bean) {
        this.bean = bean;
    }

    public final void retain() {
        ++refCount;
    }

    public final int release() {
        return --refCount;
    }

    public final DeviceStateInfoBean getBean() {
        return bean;
    }

    private int releaseRefs(int n) {
        refCount -= n;
        return refCount;
    }

    private DeviceStateInfoHolder() {
    }
}
