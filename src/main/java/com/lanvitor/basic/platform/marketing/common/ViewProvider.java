package com.lanvitor.basic.platform.marketing.common;

import android.content.Context;
import android.view.View;

import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.util.Map;

/**
 * Caches the last created view so the same instance is reused across switches unless a refresh is
 * asked for.
 */
public abstract class ViewProvider extends ParamsName{

    private View mCreatedView;

    /**
     * 返回已创建的view，如果为null则可能还未创建
     */
    public View getCreatedView() {
        return mCreatedView;
    }

    /**
     * 获取View的实现；如想每次都调用此方法，可以直接使用getView(Context, View, Map, boolean)传入canRefresh为true
     * @param context Activity
     * @param container 当前展示的Container
     * @param params
     */
    public abstract View getView(Context context, View container, Map<String, Object> params);

    /**
     * 获取View，如果已创建过，则返回缓存的view
     * @param context Activity
     * @param container 当前展示的Container
     * @param params
     * @param canRefresh 为true，则每次都会去调用getView(Context, View, Map)
     */
    public View getView(Context context, View container,Map<String, Object> params, boolean canRefresh){
        if (mCreatedView == null || canRefresh){
            // With canRefresh true the cached view is replaced, so holders of the old view via
            // getCreatedView see the new one afterwards.
            mCreatedView = getView(context, container,params);
        }

        return mCreatedView;
    }

    /**
     * 切换至此View时调用
     */
    public void onSwitchTo(){

    }
}
