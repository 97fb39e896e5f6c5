/*
 * Stores the library's init settings in static fields and reads the extra app info from the global
 * pool. It then installs an Android log adapter tagged FengChe that uses CSV formatting.
 */
package com.lanvitor.fengche.lib.base;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;

/**
  *@Description:初始化参数接口
  */
public class BaseLibAppParamsProxy {
    public static BaseLibInit sInit;



    public static ExtraAppInfo sAppInfo;


    public static void init(BaseLibInit init) {
        sInit = init;
        sAppInfo = GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).get(ExtraAppInfo.class);
        Logger.addLogAdapter(new AndroidLogAdapter(CsvFormatStrategy.newBuilder()
                .tag("FengChe")
                .build()
        ) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Reads sInit on each log call, so logging follows the debug flag of the latest
                // init and ignores priority and tag.
                return sInit.isDebug();
            }
        });
    }


}
