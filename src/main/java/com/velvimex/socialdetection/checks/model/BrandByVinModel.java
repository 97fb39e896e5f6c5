/*
 * Looks up the brand, series and model for a VIN and opens a screen based on the answer. A bean
 * with code "200" opens BrandChooseActivity with the bean attached; a failure or any other result
 * opens the manual brand screen through BrandActivity.startIntentBrandandmodel. One shared
 * instance serves all callers.
 */
package com.velvimex.socialdetection.checks.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.activity.BrandActivity;
import com.velvimex.socialdetection.checks.activity.BrandChooseActivity;
import com.velvimex.socialdetection.checks.bean.BrandByVinModelBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 类描述：根据车架号获取品牌车系车型
 */

public class BrandByVinModel
{
	private static BrandByVinModel instance;

	/**
	 * Lazily creates the single instance, checking again inside the lock so that two threads
	 * cannot both create it.
	 */
	public static BrandByVinModel getInstance()
	{
		if (instance == null)
		{
			synchronized (BrandByVinModel.class)
			{
				if (instance == null)
				{
					instance = new BrandByVinModel();
				}
			}
		}
		return instance;
	}

	/**
	 * context must be an Activity, since every fallback path casts it.
	 */
	public void getModelByVin(final Context context, String vinCode)
	{
		try
		{
			HashMap<String, String> params = new HashMap<>();
			params.put("vin", vinCode);
			RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).
					newRetrofitClient().getL(context.getString(R.string.get_model_by_vin), params,
					new CoreRetrofitClient.ResponseCallBack<ResponseBody>()
					{
						@Override
						public void onFailure(Throwable t)
						{
							BrandActivity.startIntentBrandandmodel((Activity) context);
						}

						@Override
						public void onSucceess(ResponseBody s)
						{
							try
							{
								// An empty body opens neither screen.
								String data = new String(s.bytes());
								if (!"".equals(data))
								{
									Type resultType = new TypeToken<BrandByVinModelBean>()
									{
									}.getType();
									BrandByVinModelBean bean =
											NBSGsonInstrumentation.fromJson(new Gson(), data, resultType);
									// A null bean or a code other than "200" falls back to the
									// manual brand screen.
									if (bean != null && "200".equals(bean.getCode()))
									{
										Intent intent = new Intent(context, BrandChooseActivity.class);
										intent.putExtra("brandByVinBean", bean);
										context.startActivity(intent);
									} else
									{
										BrandActivity.startIntentBrandandmodel((Activity) context);
									}
								}
							} catch (IOException | JsonParseException e)
							{
								e.printStackTrace();
								BrandActivity.startIntentBrandandmodel((Activity) context);
							}
						}
					});
		} catch (Exception e)
		{
			e.printStackTrace();
			BrandActivity.startIntentBrandandmodel((Activity) context);
		}
	}
}
