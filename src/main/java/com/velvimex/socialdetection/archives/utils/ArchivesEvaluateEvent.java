/*
 * Event that carries no payload: getData always returns null and setData ignores its argument.
 */
package com.velvimex.socialdetection.archives.utils;

import com.velvimex.core.base.event.IBaseEvent;

public class ArchivesEvaluateEvent implements IBaseEvent {

    @Override
    public Object getData() {

        return null;
    }

    @Override
    public void setData(Object object) {

    }
}
