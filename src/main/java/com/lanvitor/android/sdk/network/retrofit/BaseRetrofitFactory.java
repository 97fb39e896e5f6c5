/*
 * Holds one static converter factory built on a Gson that registers
 * NullStringToEmptyAdapterFactory.
 */
package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.GsonBuilder;

public class BaseRetrofitFactory {
    public static final StandRespGsonConverterFactory GSON_CONVERT_INSTANCE =
            StandRespGsonConverterFactory.create(new GsonBuilder().
                    registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create());//处理返回数据中null的问题


}
