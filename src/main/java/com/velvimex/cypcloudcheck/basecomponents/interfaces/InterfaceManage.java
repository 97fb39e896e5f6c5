/*
 * Groups the app's callback contracts as nested interfaces, so callers implement one by its
 * qualified name, such as InterfaceManage.ICallBack. Most pair a success method carrying a result
 * (a generic T, a String or a specific bean's DataBean) with a failure method carrying a message
 * string. The rest have a single method that hands over a view, an index, an object, an upload
 * result or a camera list. None holds state, so the order of calls is set entirely by whoever
 * invokes the implementation.
 */
package com.velvimex.cypcloudcheck.basecomponents.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.fragment.FragmentBackBase;

import java.util.HashMap;
import java.util.List;

/**
 * 类介绍:回调接口集合
 **/

public interface InterfaceManage {
    /**
     * Passes the clicked view together with an int index, so one listener instance can tell the
     * items of a list apart.
     */
    interface OnItemClickListener {
        void onItemClickListener(View view, int index);
    }

    interface CallBackView {
        void getCallBackView(View view);
    }

    interface CallBackCommon{
        void getCallBackCommon(Object o);
    }

    interface CallBackFragmentBack{//fragment返回去重记录接口
        void setCallBackFragmentBack(FragmentBackBase fragmentBackBase);
    }

    interface CallBackUpdateImageResult{//图片上传成功返回接口
        void getCallBackUpdateImageResult(String mBackUrl,String mAppPath);
    }

    interface ICallBackBigcicleLiuPaiResult<T>{//大循环获取留牌结果--显示留牌成功大图
        void onCallBackBigcicleLiuPaiResultSuccess(T t);
        void  onCallBackBigcicleLiuPaiResultFailure(String message);
    }

    /**
     * Generic success-or-message pair; ICallBack and ICallBackCode have the same shape under
     * different method names, so one class can implement several of them without the methods
     * clashing.
     */
    interface ICallBackResult<T> {
        void onCallBackResultSuccess(T t);
        void onCallBackResultFailure(String message);
    }

    interface ICallBackQueryDraftData<T>{//查询草稿箱回调
        void onSuccessQueryDraftData(List<HashMap<String, Object>> mListDataFromDB);
        void onFailed(String message);
    }

    interface ICallBackUploadOcrImg<T>{//请求上传大搜车行驶证返回结果
        void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean mDaLanviTorDrivingLicenseOcrBean);
        void onFailureUploadOcrImg(String message);
    }

    interface ICallBackCarSource<T>{//是否占用车源返回结果
        void onSuccessCarSourceResult(T t);
        void onFailureCarSourceResult(String message);
    }

    interface ICallBackCarSourcelabel<T>{//查询押金标签
        void onSuccessCarSourcelabelResult(T t);
        void onFailureCarSourcelabelResult(String message);
    }

    interface CallBackValuationQueryList {
        void getCallBackValuationQueryList(ValuationInfoBean.DataBean mDataBean);
    }

    interface CallBackValuationInfo {
        void getCallBackValuationInfo(ValuationInfoBean.DataBean mDataBean);
    }

    interface CallBackSku {
        void onCallBackSkuSuccess(SkuBean.DataBean mDataBean);
        void onCallBackSkuFailure (String str);
    }

    interface CallBackShowCloudDetection {
        void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean mDataBean);
        void onCallBackShowCloudDetectionFailure(String str);
    }

    interface CallBackReportInfo {
        void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean mDataBean);
        void onCallBackReportInfoFailure(String str);
    }

    interface CallBackUpLoadDetectionData {
        void onCallBackUpLoadDetectionData(String mobile);
    }

    interface CallBackCarValuationStatus {
        void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean mDataBean);
        void onCallBackCarValuationStatusFailure(String str);
    }

    interface CallBackSaveCloudDetection {
        void onCallBackSaveCloudDetection(String testId);
        /**
         * This failure method has the same name and signature as the one in
         * CallBackSelectPhotoResult, so a class implementing both receives both failures in one
         * method.
         */
        void onFailure(String str);
    }

    /**
     * 相机拍照之后的回电
     */
    interface CallBackSelectPhotoResult {
        void onCallBackSelectPhotoResult(Bitmap firstResultBitmap, String firstUrl);
        void onFailure(String str);
    }

    /**
     * Unlike the other pairs, failure carries an int code besides the message, so the caller can
     * branch on the code.
     */
    interface ICallBackLogin<T> {
        void onLoginSuccess(T t);
        void onLoginFailure(int code, String message);
    }

    interface ICallBack<T> {
        void onCallBackSuccess(T t);
        void onCallBackFailure(String message);
    }

    interface ICallBackCode<T> {
        void onCodeSuccess(T t);
        void onCodeFailure(String message);
    }

    interface UICallBack {
        /**
         * Single entry point for both outcomes: the implementation must switch on the int code and
         * cast the Object itself.
         */
        void onResponse(int code, Object o);
    }

    interface ICallBackCameraPhotoList {
        /**
         * Delivers the whole list and the scanner value in one call, not one call per item.
         */
        void onCameraList(List<CameraBean> mCameraList, int scanner);
    }
}
