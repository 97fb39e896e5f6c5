/*
 * Wraps a CloudCheckBackTabEventData in the IBaseEvent interface so it can travel as an event. The
 * payload is held by reference and can be replaced through setData.
 */
package com.velvimex.cypcloudcheck.checks.event;

import com.velvimex.core.base.event.IBaseEvent;

public class CloudCheckBackTabEvent implements IBaseEvent<CloudCheckBackTabEventData> {
    private CloudCheckBackTabEventData data;

    public CloudCheckBackTabEvent(CloudCheckBackTabEventData data) {
        this.data = data;
    }

    @Override
    public CloudCheckBackTabEventData getData() {
        return this.data;
    }

    @Override
    public void setData(CloudCheckBackTabEventData t) {
        this.data = t;
    }
}
