/*
 * Completion callback whose onFinish does nothing by default, so subclasses override it only to
 * receive the final params.
 */
package com.lanvitor.basic.platform.marketing.common;

import java.util.Map;

public abstract class OnActionFinishCallback {

    /**
     * 当操作完毕后调用
     */
    public void onFinish(Map<String,Object> params){}
}
