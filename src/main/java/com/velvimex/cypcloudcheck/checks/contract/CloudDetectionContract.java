/*
 * Declares the three roles of one screen's data flow as nested interfaces and gives them no
 * behaviour of their own. Model methods take a Context, a request and a callback. The request is a
 * String of request pairs or a JSONObject. Presenter methods take the same inputs without the
 * callback. View methods come in success and failure pairs: success receives a parsed bean or bean
 * list, and failure receives a message String. Any signature change here must be made in every
 * implementing class.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;

import java.util.List;

import org.json.JSONObject;

public interface CloudDetectionContract {
    /**
     * Every method is void, so results can only come back through the callback argument. The two
     * save methods share ICommonDataCallBack, while the loads and the OCR upload use typed
     * callbacks from InterfaceManage.
     */
    interface Model{
        void showCloudInfoMode(Context context,String requestPairs, InterfaceManage.CallBackShowCloudDetection callBackTest);
        void saveCloudInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);
        void saveQuickInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);
        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject, InterfaceManage.ICallBackUploadOcrImg callBackUploadOcrImg);
        void loadCarSourceMode(Context context,String requestPars, InterfaceManage.ICallBackCarSource callBackBase);
        void loadFollowPeopleMode(Context context, String requestPars, InterfaceManage.ICallBack iCallBack);
        void loadCarSourceLable(Context context, String requestPairs, InterfaceManage.ICallBackCarSourcelabel iCallBack);
    }
    /**
     * Success for the three list loads receives a List of DataBean entries. Cloud info success
     * receives a single DataBean, and OCR success receives the whole bean rather than its data
     * part.
     */
    interface View{
        void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean);
        void showCloudInfoFailuer(String failureMessage);
        void saveCloudInfoSuccess(String successMessage);
        void saveCloudInfoFailuer(String failuerMessage);
        void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean daLanviTorDrivingLicenseOcrBean);
        void showOcrRecognizeFailure(String message);
        void showCarSourceSuccess(List<CarSourceBean.DataBean> data);
        void showCarSourceFailuer(String msg);
        void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> data);
        void showFollowPeopleFailuer(String msg);
        void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> response);
        void showCarSourceLabelFailuer(String msg);
    }
    interface Presenter{
        void showCloudInfoPresenter(Context context, String requestPairs);
        void saveCloudInfoPresenter(Context context, JSONObject saveJson);
        void saveQuickInfoMode(Context context, JSONObject saveJson);
        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject);
        void loadCarSourcePresenter(Context context,String requestPairs);
        void loadFollowPeoplePresenter(Context context, String requestPairs);
        void loadCarSourceLabelPresenter(Context context, String requestPairs);
    }
}
