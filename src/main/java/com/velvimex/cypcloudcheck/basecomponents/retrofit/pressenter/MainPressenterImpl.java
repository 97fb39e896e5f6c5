/*
 * Connects a view to a network request model: pressenterLoadResult hands the URL and parameters to
 * the request model and passes itself as the callback. onSuccess then forwards the response string
 * unchanged to the view's addMainResult. The view, the context and the model are all fixed in the
 * constructor and kept for the presenter's lifetime.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.pressenter;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.retrofit.model.IMainLoadResultCallBack;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.model.IMainLoadResultRequest;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.model.MainLoadResultImpl;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.view.IMainView;

import java.util.Map;

public class MainPressenterImpl  implements IMainLoadResultCallBack , IMainPressenter {
    private IMainView mIMainView;
    private Context mContext;
    private IMainLoadResultRequest mIMainLoadResultRequest;
    /*初始化*/
    public MainPressenterImpl(Context mContext, IMainView mIMainView) {
        this.mContext=mContext;
        this.mIMainView = mIMainView;
        // The model is built once per presenter from the given context, so every request this
        // presenter sends goes through that same instance.
        mIMainLoadResultRequest=new MainLoadResultImpl(mContext);
    }

    /*加载数据结果*/
    @Override
    public void pressenterLoadResult(String url,Map<String,String> mapParams) {
        /*发送网络api请求*/
        mIMainLoadResultRequest.sendLoadResultRequest(url,mapParams,this);
    }

    /*结果监听回调*/
    @Override
    public void onSuccess(String response) {
        mIMainView.addMainResult(response);
    }

    /*结果监听回调*/
    @Override
    public void onFailure(String message,  Exception e) {

    }
}
