/*
 * Groups the callback interfaces through which the module's code hands back request results, item
 * clicks, views, image updates, photos and fragment registrations. Most of them pair a success
 * method with a failure method. The success method receives either the generic type or a specific
 * data bean, and the failure method receives only a message string. The login failure is the one
 * that also gets an int code. The others have a single method that delivers one value, such as a
 * view, a click position, a file path, a photo list or a fragment. Several interfaces declare a
 * type parameter but name a concrete bean in their success method, so the type argument chosen by
 * an implementer has no effect there.
 */
package com.velvimex.socialdetection.basecomponents.interfaces;

import android.graphics.Bitmap;
import android.view.View;

import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardOcrBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.RegistrationOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;

import java.util.HashMap;
import java.util.List;

public interface InterfaceManage {

    /**
     * response is a plain Object, so the receiver has to cast it to the type it expects for the
     * given requestCode.
     */
    interface UICallBack {
        /**
         * 回调
         */
        public void onResponse(int requestCode, Object response);
    }

    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * 回调
         */
        public void onItemClickListener(View view, int position);
    }

    /**
     * 回调View
     */
    public interface CallBackView {
        /**
         * 回调view
         */
        public void getCallBackView(View view);
    }

    /**
     * 回调Image更新对象
     */
    public interface CallBackUpdateImageResult {
        /**
         * 回调结果
         */
        public void getCallBackUpdateImageResult(String filePath, String fileType);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBack<T> {
        /**
         * 回调结果
         */
        public void onCallBackSuccess(T result);

        /**
         * Failure receives only a message, with no code or exception as in ICommonDataCallBack, so
         * the receiver cannot tell failure kinds apart except by the text.
         */
        public void onCallBackFailure(String msg);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBackResult<T> {
        /**
         * 回调结果
         */
        public void onCallBackResultSuccess(T result);

        public void onCallBackResultFailure(String msg);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBackCode<T> {
        /**
         * 回调结果
         */
        public void onCodeSuccess(T result);

        public void onCodeFailure(String msg);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBackLogin<T> {
        /**
         * 回调结果
         */
        public void onLoginSuccess(T result);

        /**
         * Only this failure method carries an int code alongside the message, letting the receiver
         * branch on the code instead of parsing text.
         */
        public void onLoginFailure(int code, String msg);
    }

    /**
     * 回调大圈六牌点检列表查询
     */
    public interface ICallBackBigcicleLiuPaiResult<T> {
        /**
         * 回调结果
         */
        public void onCallBackBigcicleLiuPaiResultSuccess(T result);

        public void onCallBackBigcicleLiuPaiResultFailure(String msg);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBackCarSource<T> {
        /**
         * 回调结果
         */
        public void onSuccessCarSourceResult(T result);

        public void onFailureCarSourceResult(String msg);
    }

    /**
     * 回调Value更新对象
     */
    public interface ICallBackCarSourcelabel<T> {
        /**
         * 回调结果
         */
        public void onSuccessCarSourcelabelResult(T result);

        public void onFailureCarSourcelabelResult(String msg);
    }

    /**
     * 回调Value更新对象   上传大搜车行驶证图片和车车点检
     */
    public interface ICallBackUploadOcrImg<T> {
        /**
         * 回调结果
         */
        public void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean result);

        /**
         * The type parameter is unused here; success always passes a
         * DaLanviTorDrivingLicenseOcrBean.
         */
        public void onFailureUploadOcrImg(String msg);
    }

    /**
     * 回调Value更新对象   上传登记证图片到车车点检
     */
    public interface ICallBackUploadRegistration<T> {
        /**
         * 回调结果
         */
        public void onSuccessUploadRegistration(RegistrationOcrBean result);

        /**
         * As with the OCR image upload, T is not used here: success always gets a
         * RegistrationOcrBean whatever T is.
         */
        public void onFailureUploadRegistration(String msg);
    }

    /**
     * 回调Value更新对象   上传车身拍照图片到车车点检
     */
    public interface ICallBackUploadBodyCard<T> {
        /**
         * 回调结果
         */
        public void onSuccessUploadBodyCard(CollectionInfoBodyCardOcrBean result);

        /**
         * Same pattern: T is unused and success always receives a CollectionInfoBodyCardOcrBean.
         */
        public void onFailureUploadBodyCard(String msg);
    }

    /**
     * 回调草稿箱数据
     */
    public interface ICallBackQueryDraftData<T> {
        /**
         * 回调结果
         */
        public void onSuccessQueryDraftData(List<HashMap<String, Object>> result);

        /**
         * T is unused; drafts arrive as a list of string-keyed maps of plain Objects, so each
         * value must be cast by the receiver.
         */
        public void onFailed(String msg);
    }

    //选择相机页面拍摄照片列表
    public interface ICallBackCameraPhotoList {
        /**
         * Receives the whole photo list in one call, together with an extra int flag chosen by the
         * caller.
         */
        public void onCameraList(List<CameraBean> list, int flag);
    }


    /**
     * 选择图片回调
     */
    public interface CallBackSelectPhotoResult {
        /**
         * Success gets both the Bitmap and the camera file path, so the receiver has the image and
         * the file it came from.
         */
        public void onCallBackSelectPhotoResult(Bitmap bitmap, String cameraFilePath);

        public void onFailure(String message);

    }

    //保存检测步骤数据
    public interface CallBackSaveCloudDetection {
        /**
         * Success carries only a code string, not saved data.
         */
        void onCallBackSaveCloudDetection(String code);

        void onFailure(String message);
    }

    /*本地回显数据*/
    public interface CallBackShowCloudDetection {
        /**
         * Takes the same ShowCloudDetectionInfoBean.DataBean type as CallBackReportInfo, so one
         * parsed response type can feed either callback.
         */
        void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean);

        void onCallBackShowCloudDetectionFailure(String message);
    }

    /*报告数据*/
    public interface CallBackReportInfo {
        void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean);

        void onCallBackReportInfoFailure(String message);
    }

    /**
     * Has a single method, so any outcome reaches the receiver only through the code string.
     */
    public interface CallBackUpLoadDetectionData {
        void onCallBackUpLoadDetectionData(String code);
    }

    public interface CallBackSku {
        /**
         * Success gets the inner DataBean of SkuBean, not the whole response bean;
         * CallBackCarValuationStatus follows the same rule.
         */
        void onCallBackSkuSuccess(SkuBean.DataBean skuBean);

        void onCallBackSkuFailure(String message);
    }

    public interface CallBackCarValuationStatus {
        void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean t);

        void onCallBackCarValuationStatusFailure(String message);
    }


    public interface CallBackCommon {
        /**
         * data is untyped; the receiver casts it to what it expects.
         */
        void getCallBackCommon(Object data);
    }

    public interface CallBackValuationInfo {
        /**
         * This callback and CallBackValuationQueryList both receive the same
         * ValuationInfoBean.DataBean type.
         */
        void getCallBackValuationInfo(ValuationInfoBean.DataBean data);
    }

    public interface CallBackValuationQueryList {
        void getCallBackValuationQueryList(ValuationInfoBean.DataBean data);
    }

    /** A fragment with its own back step tells its host activity about itself. */
    public interface CallBackFragmentBack {
        void setCallBackFragmentBack(com.velvimex.socialdetection.checks.fragment.FragmentBackBase fragmentBackBase);
    }
}
