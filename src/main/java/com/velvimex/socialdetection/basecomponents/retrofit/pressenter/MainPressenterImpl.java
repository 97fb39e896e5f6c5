/*
 * Presenter between a view and MainLoadResultImpl: it forwards load requests to the model,
 * registering itself as the callback, and hands each successful result string to the view.
 * Failures reach onFailure and are dropped, so the view hears nothing then.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.pressenter;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.retrofit.model.IMainLoadResultCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.model.IMainLoadResultRequest;
import com.velvimex.socialdetection.basecomponents.retrofit.model.MainLoadResultImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.view.IMainView;

import java.util.Map;

public class MainPressenterImpl implements IMainLoadResultCallBack, IMainPressenter {
    private IMainView view;
    private Context context;
    private IMainLoadResultRequest request;

    public MainPressenterImpl(Context context,IMainView view) {
        this.context=context;
        this.view = view;
        // The model is created once here and reused for every load.
        request = new MainLoadResultImpl(this.context);
    }

    @Override
    public void pressenterLoadResult(String addressUrl, Map<String, String> map) {
        request.sendLoadResultRequest(addressUrl,map,this);
    }

    @Override
    public void onSuccess(String result) {
        // The view passed to the constructor must be non-null by the time a result arrives.
        view.addMainResult(result);
    }

    @Override
    public void onFailure(String error_msg,Exception e) {

    }
}
