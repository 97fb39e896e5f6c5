/*
 * Declares the presenter, model and view roles for the cloud detection photo screen. These cover
 * loading an order's detection info, recording photo uploads and special descriptions, and
 * submitting the result. They also cover looking up report info, SKU data, car valuation status
 * and a WeiBao record. Where a Model method matches a Presenter method, it takes the same
 * parameters plus a callback, and the View offers show, success and failure methods for the
 * outcomes.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;

import org.json.JSONObject;

/**
 * @description: 云检
 */
public interface CloudDetectionPhotoContract {
    /**
     * upLoadPhoto, upLoadSpecify and upLoadCopyPhoto take an already loaded DataBean and have no
     * Model counterpart, unlike the request methods here.
     */
    interface Presenter {
        /**
         * 请求云检信息
         *
         * @param pContext
         * @param orderId
         */
        void initCloudInfoPresenter(Context pContext, String orderId);

        /**
         * 上传图片成功
         *
         * @param dataBean
         */
        void upLoadPhoto(CloudDetectionInfoBean.DataBean dataBean);

        /**
         * 特殊描述
         *
         * @param dataBean
         */
        void upLoadSpecify(CloudDetectionInfoBean.DataBean dataBean);

        /**
         * 请求云检提交
         *
         * @param pContext
         * @param jsonObject
         */
        void saveCloudDetectionPresenter(Context pContext, JSONObject jsonObject);

        /**
         * 请求报告信息
         *
         * @param context
         * @param orderId
         */
        void getReportInfoPresenter(Context context, String orderId);

        /**
         * Identifies the vehicle by brand, series, model and registration year and date, plus the
         * order id; the View pairs it with showSkuInfoView and failureSkuInfoView.
         */
        void getSkuPresenter(Context mContext, String orderBrandName,
                             String orderSeriesName, String orderModelName, String orderRegisterYear,
                             String orderRegisterDate, String orderId);

        void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean dataBean);

        /**
         * 检查车种价格状态
         *
         * @param context
         * @param vin
         * @param orderId
         */
        void getCarValuationStatusPresenter(Context context, String vin, String orderId);

        void getWeiBaoSearchPresenter(Context context, String reportCode);

    }

    /**
     * Each method carries its own callback type from InterfaceManage, except initCloudInfoMode,
     * which uses the shared ICommonDataCallBack.
     */
    interface Model {
        void initCloudInfoMode(Context pContext, String orderId, ICommonDataCallBack callBack);

        void saveCloudDetectionModel(Context pContext, JSONObject jsonObject, InterfaceManage.CallBackSaveCloudDetection callBack);

        void getReportInfoModel(Context context, String orderId, InterfaceManage.CallBackReportInfo callBackReportInfo);

        /**
         * Same parameter order as getSkuPresenter, with the callback appended last.
         */
        void getSkuModel(Context mContext, String orderBrandName,
                         String orderSeriesName, String orderModelName, String orderRegisterYear,
                         String orderRegisterDate, String orderId, InterfaceManage.CallBackSku callBackSku);


        void getCarValuationStatusModel(Context context, String vin, String orderId, InterfaceManage.CallBackCarValuationStatus callBack);

        void getWeiBaoSearchModel(Context context, String reportCode, InterfaceManage.ICallBackResult callBack);

    }

    /**
     * Lookup results arrive as the inner DataBean of each response bean, while the save success
     * receives a message string. Failure methods take a message, except saveCloudPhotoInfoFailure,
     * failureSkuInfoView and failureReportInfoView, which take nothing.
     */
    interface View {
        void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean);

        void failureCloudInfoView(String msg);

        void saveCloudPhotoInfoFailure();

        void saveCloudPhotoInfoSuccessView(String msg);

        void showReportInfoView(ShowCloudDetectionInfoBean.DataBean dataBean);

        void upLoadForm();

        void showSkuInfoView(SkuBean.DataBean dataBean);

        void failureSkuInfoView();

        void failureReportInfoView();

        /**
         * 显示车种价格状态
         *
         * @param dataBean
         */
        void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean);

        /**
         * 获取车种价格失败
         *
         * @param msg
         */
        void failureCarValuationStatusView(String msg);

        /**
         * 查询微保
         *
         * @param dataBean
         */
        void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean);

        /**
         * 查询微保失败
         */
        void weiBaoSearchFailure(String msg);
    }
}
