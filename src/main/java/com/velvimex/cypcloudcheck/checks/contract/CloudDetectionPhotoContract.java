/*
 * Sets out, as nested interfaces, the Model, View and Presenter roles for saving cloud detection
 * data and for fetching SKU, valuation status, WeiBao search, report and cloud info results. Model
 * methods are void and hand their results to a typed callback. Presenter methods take the same
 * inputs minus the callback, plus three upload methods that take only a DataBean. View methods
 * receive each outcome as a success or failure call, and upLoadForm takes no argument at all.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;

import org.json.JSONObject;

public interface CloudDetectionPhotoContract {
    interface Model {
        void saveCloudDetectionModel(Context context, JSONObject saveJsonObject, InterfaceManage.CallBackSaveCloudDetection callBackSaveCloudDetection);
        /**
         * getSkuModel takes the vehicle description as six separate Strings. Callers must keep
         * this exact order, because the compiler cannot catch two swapped String arguments.
         */
        void getSkuModel(Context context, String brand, String series, String model, String style, String displacement, String colorName, InterfaceManage.CallBackSku callBackSku);
        void getCarValuationStatusModel(Context context, String brand, String brandId, InterfaceManage.CallBackCarValuationStatus callBackCarValuationStatus);
        void getWeiBaoSearchModel(Context context, String searchCondition, InterfaceManage.ICallBackResult iCallBackResult);
        void getReportInfoModel(Context context, String cloudCheckId, InterfaceManage.CallBackReportInfo call);
        void initCloudInfoMode(Context context, String requestPairs, ICommonDataCallBack iCallBack);
    }
    /**
     * saveCloudPhotoInfoFailure, failureSkuInfoView and failureReportInfoView take no argument, so
     * no message reaches the View for those failures. The other failure methods pass a String.
     */
    interface View{
        void saveCloudPhotoInfoSuccessView(String data);
        void saveCloudPhotoInfoFailure();
        void showSkuInfoView(SkuBean.DataBean data);
        void failureSkuInfoView();
        void showCarValuationStatusView(CarValuationStatusBean.DataBean data);
        void failureCarValuationStatusView(String data);
        void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean);
        void weiBaoSearchFailure(String msg);
        void showReportInfoView(ShowCloudDetectionInfoBean.DataBean dataBean);
        void failureReportInfoView();
        void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean);
        void failureCloudInfoView(String msg);
        void upLoadForm();
    }
    interface Presenter{
        void saveCloudDetectionPresenter(Context context, JSONObject saveJsonObject);
        /**
         * The three upload methods take no Context or callback. Their argument is the same
         * CloudDetectionInfoBean.DataBean type that showCloudInfoView receives.
         */
        void upLoadPhoto(CloudDetectionInfoBean.DataBean data);
        void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean data);
        void upLoadSpecify(CloudDetectionInfoBean.DataBean data);
        void getSkuPresenter(Context context, String brand, String series, String model, String style, String displacement, String colorName);
        void getCarValuationStatusPresenter(Context context, String estimatePrice, String brandId);
        void getWeiBaoSearchPresenter(Context context, String searchCondition);
        void getReportInfoPresenter(Context context, String cloudCheckId);
        void initCloudInfoPresenter(Context context, String requestPairs);
    }
}
