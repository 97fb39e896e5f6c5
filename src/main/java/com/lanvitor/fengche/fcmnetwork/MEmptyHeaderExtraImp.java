/*
 * Fallback MIHeaderExtra that adds nothing: each call returns a new empty map or an empty string.
 * MHeaderInterceptor skips an empty token and an empty push id, so using this class adds no
 * dynamic headers.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

/**
 * FC网络通栏的默认实现，一些值为空字符串
 */
public class MEmptyHeaderExtraImp implements MIHeaderExtra {

    //静态内部类单例
    public static final class Holder {
        /**
         * Created on the first access to Holder through class initialization, so one shared
         * instance serves every caller.
         */
        public static final MEmptyHeaderExtraImp EMPTY_INSTANCE = new MEmptyHeaderExtraImp();
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        return new ArrayMap<>();
    }

    @Nullable
    @Override
    public String getAppType() {
        return "";
    }


    @Nullable
    @Override
    public String getDynamicToken() {
        return "";
    }

    @Nullable
    @Override
    public String getDynamicJPushID() {
        return "";
    }

}
