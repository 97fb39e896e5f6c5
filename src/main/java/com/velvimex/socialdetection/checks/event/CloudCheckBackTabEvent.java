/*
 * Wraps one CloudCheckBackTabEventData payload behind the IBaseEvent get and set methods; the
 * payload is held by reference and can be replaced with setData.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.core.base.event.IBaseEvent;

public class CloudCheckBackTabEvent implements IBaseEvent<CloudCheckBackTabEventData>{
    private CloudCheckBackTabEventData data;
    public CloudCheckBackTabEvent(CloudCheckBackTabEventData data){
        this.data = data;

    }
    @Override
    public CloudCheckBackTabEventData getData() {
        return data;
    }

    @Override
    public void setData(CloudCheckBackTabEventData cloudCheckBackTabEventData) {
        this.data =cloudCheckBackTabEventData;
    }
}
