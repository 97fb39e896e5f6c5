/*
 * Base class for the action run when a share operation is clicked. Every accessor reads live state
 * from the SCCMarkingShare singleton: the current type, its share params and the view provider
 * registered for that type. Results therefore follow whatever that state is at the moment of the
 * call. Subclasses implement onClick and hand back through onFinish.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.content.Context;
import android.view.View;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;
import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.util.Map;

public abstract class OnActionClickListener extends ParamsName {
    public OnActionClickListener(){

    }

    /**
     * Throws NullPointerException unless a provider is registered for the current type and its
     * view has already been created.
     */
    public Context getContext(){
        return getCreatedView().getContext();
    }

    public View getCreatedView() {
        ViewProvider provider = SCCMarkingShare.getInstance().getViewProvider(getTypeName());

        if (provider != null){
            return provider.getCreatedView();
        }

        return null;
    }

    public Map<String,Object> getParams() {
        return getShareParams().getParams();
    }

    public ShareParams getShareParams() {
        return SCCMarkingShare.getInstance().getCurrentShareParams();
    }

    public String getTypeName(){
        return SCCMarkingShare.getInstance().getCurrentType().getTypeName();
    }

    /**
     * 更改分享传递的数据
     */
    public OnActionClickListener updateParams(String key, Object value){
        // Writes into the shared params map, so later getParams reads see the change. It throws if
        // that map is still the immutable empty default.
        getParams().put(key, value);
        return this;
    }

    /**
     * 点击分享平台后执行的动作
     * @param shareViewContainer
     * @param typeName 类型名，自定义的区域列表时，typeName与ShareOperation所定义的相同
     * @param onFinish 操作完成后调用此方法
     */
    public abstract void onClick(ShareViewContainer shareViewContainer, String typeName, OnActionFinishCallback onFinish);
}
