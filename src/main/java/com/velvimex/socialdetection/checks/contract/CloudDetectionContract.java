/*
 * Declares three nested interfaces for one screen's flow. Model methods take a Context plus a
 * String or JSONObject, return void and hand their outcome to a callback object. View methods
 * receive parsed beans on success or an error String on failure. Each of the seven Presenter
 * methods has a Model counterpart with the same Context and String or JSONObject inputs, so a
 * Presenter call carries everything its Model call needs except the callback.
 */
package com.velvimex.socialdetection.checks.contract;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;

import java.util.List;

import org.json.JSONObject;

/**
 * @description：云验车Contract
 */


public interface CloudDetectionContract {

    /**
     * No method returns a result. Outcomes go to the callback argument, whose types come from
     * InterfaceManage or are ICommonDataCallBack. The seven methods match the seven Presenter
     * methods one to one.
     */
    interface Model {

        //查询用于加载筛选车源信息的数据
        void loadCarSourceMode(Context context, String carSourceKeyWord, InterfaceManage.ICallBackCarSource iCallBackCarSource);

        //查询筛选用到标签的信息
        void loadCarSourceLable(Context context, String type, InterfaceManage.ICallBackCarSourcelabel iCallBackCarSourcelabel);

        //查询关注人信息
        void loadFollowPeopleMode(Context context, String keyversion, InterfaceManage.ICallBack iCallBack);

        //添加云车查,提交到服务器
        void saveCloudInfoMode(Context context, JSONObject body, ICommonDataCallBack iCallBack);

        //请求服务器显示数据
        void showCloudInfoMode(Context context, String createuua, InterfaceManage.CallBackShowCloudDetection callBackShowCloudDetection);

        /**
         * 保存录车信息
         */
        void saveQuickInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);

        /**
         * 大搜车行驶证ocr识别图片上传
         */
        void upLoadOcrRecognizeImg(Context context, JSONObject jsonbody, InterfaceManage.ICallBackUploadOcrImg iCallBackUploadOcrImg);

    }


    /**
     * Results arrive as success and failure pairs, and failures are always a String.
     * saveQuickInfoMode in Model and Presenter has no pair of its own here, and neither does
     * saveCloudInfoSuccess's argument name match its role.
     */
    interface View {

        //查询用于加载筛选车源信息数据成功
        void showCarSourceSuccess(List<CarSourceBean.DataBean> dataBeanList);

        //查询车源信息失败
        void showCarSourceFailuer(String error);

        //查询筛选用到标签的信息成功
        void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> carsourcelabelList);

        //查询筛选用到标签的信息失败
        void showCarSourceLabelFailuer(String error);

        //查询关注人信息成功
        void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeanList);

        //查询关注人信息失败
        void showFollowPeopleFailuer(String error);

        //添加云车查信息成功
        void saveCloudInfoSuccess(String error);

        //添加云车查到服务器失败
        void saveCloudInfoFailuer(String error);

        //请求数据成功
        void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBeans);

        //请求数据失败
        void showCloudInfoFailuer(String error);

        /**
         * 大搜车行驶证识别图片资源上传成功
         */
        void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean mDaLanviTorDrivingLicenseOcrBean);

        /**
         * 大搜车行驶证识别图片资源上传失败
         */
        void showOcrRecognizeFailure(String error);

    }


    /**
     * Inputs are those of the Model methods minus the callback. The final modifiers on some
     * parameters are not part of the method signature, so implementers may omit them.
     */
    interface Presenter {
        /**
         * 查询关注人列表
         */
        void loadFollowPeoplePresenter(final Context context, String keyword);

        /**
         * 查询车源数据
         */
        void loadCarSourcePresenter(final Context context, String pagenumber);

        /**
         * 查询筛选单选标签
         */
        void loadCarSourceLabelPresenter(final Context context, String inventoryStatus);

        /**
         * 提交添加云车查到服务器
         */
        void saveCloudInfoPresenter(Context context, final JSONObject transMatcherBean);

        /**
         * 云验车流程图
         */
        void showCloudInfoPresenter(Context context, String stringCreateuua);

        /**
         * 保存录车信息
         */
        void saveQuickInfoMode(Context context, JSONObject transaction);

        /**
         * 大搜车图片识别图片ocr上传
         */
        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject);

    }
}
