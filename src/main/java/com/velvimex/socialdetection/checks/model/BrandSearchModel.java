/*
 * Searches brands by keyword and reports the result through an InterfaceManage.UICallBack. The
 * event is always 0; the bean is passed only when the server returns code "200", and null is
 * passed for a failure, a non-200 code, an unreadable body or a parse error. One shared instance,
 * created lazily under a lock, serves all callers.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.BrandSearchBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 类描述：根据关键字搜索品牌
 */

public class BrandSearchModel
{
    private static BrandSearchModel instance;

    public static BrandSearchModel getInstance()
    {
        if (instance == null)
        {
            synchronized (BrandSearchModel.class)
            {
                if (instance == null)
                {
                    instance = new BrandSearchModel();
                }
            }
        }
        return instance;
    }

    /**
     * mCallBack may be null, in which case results are dropped. The keyword is sent as the "key"
     * query parameter.
     */
    public void getBrandSearchData(final Context context, String key, final InterfaceManage.UICallBack mCallBack)
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", key);
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.get_brand_search), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>()
            {
                @Override
                public void onFailure(Throwable t)
                {
                    if (mCallBack != null)
                    {
                        mCallBack.onResponse(0, null);
                    }
                }

                @Override
                public void onSucceess(ResponseBody s)
                {
                    try
                    {
                        String data = new String(s.bytes());
                        // An empty body skips the callback entirely, so a caller waiting for a
                        // response gets none.
                        if (!"".equals(data))
                        {
                            Type resultType = new TypeToken<BrandSearchBean>()
                            {
                            }.getType();
                            BrandSearchBean bean = NBSGsonInstrumentation.fromJson(new Gson(), data, resultType);
                            // A read error or a JsonParseException is caught below and reported as
                            // null, the same as a non-200 code.
                            if (bean != null && "200".equals(bean.getCode()))
                            {
                                if (mCallBack != null)
                                {
                                    mCallBack.onResponse(0, bean);
                                }
                            } else
                            {
                                if (mCallBack != null)
                                {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }
                    } catch (IOException | JsonParseException e)
                    {
                        e.printStackTrace();
                        if (mCallBack != null)
                        {
                            mCallBack.onResponse(0, null);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            // Errors while building the request also report null, so callers can only tell success
            // from failure by whether the bean is null.
            e.printStackTrace();
            if (mCallBack != null)
            {
                mCallBack.onResponse(0, null);
            }
        }
    }
}
