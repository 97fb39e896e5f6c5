/*
 * Static entry point for a detection SDK that validates caller input, prepares shared state and
 * then hands off to CheckSDKModel, the router or the camera screen. Each report method follows the
 * same path: it checks required shop, user, car and report fields, writes the access token to
 * shared preferences, uploads a log event and resolves a device identity. It then asks
 * getConfigToken for a config token, and when that succeeds it stores the token under "token"
 * before routing to a screen or running a second model call. The camera methods save the rotation
 * and a photo-list callback in static state, then launch CameraImplActivity with a checked or
 * reshaped list. The static fields and Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID are
 * process-wide, so every caller shares them.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.CheckPhotoBean;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so the class keeps one copy of its state for the whole process. Two
 * flows running at once share the same camera callback, image paths, listener and flag.
 */
@Instrumented
@NBSInstrumented
public class CheckSDKUtils {
    private static String checkType;
    /**
     * Starts at 21051 and is changed only by setAppRxFlag. It is read back through getAppRxFlag,
     * and this class gives the number no further meaning.
     */
    private static int appRxFlag = 21051;
    /**
     * Public and static, so any code can replace it directly. Only one listener is held at a time,
     * and a new assignment replaces the old one.
     */
    public static onValidatalistener onValidatalistener;
    /**
     * Holds the photo-list callback for the most recent camera launch. cypOpenCheckCamera sets it
     * before opening the camera, and getCameraCallBack exposes it. A later launch overwrites it,
     * so only the newest caller's callback is kept.
     */
    private static InterfaceManage.ICallBackCameraPhotoList iCameraCallBack;
    /**
     * Starts as null and is read and written only through setImageSmallPath and getImageSmallPath.
     */
    private static String imageSmallPath;
    /**
     * Starts as null and is read and written only through setImageSourcePath and
     * getImageSourcePath.
     */
    private static String imageSourcePath;

    /**
     * 创建报告
     *
     * @param context     上下文对象
     * @param accessToken 票据
     * @param shopCode    店铺Id
     * @param shopName    店铺名称
     * @param shopType    店铺类型，为空时为0
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编码
     * @param carId       车辆ID
     * @param reportType  报告类型
     * @param productId   产品类型
     * @param reserved    检测基本信息
     */
    public static void cypCreateNewReport(final Activity context, String accessToken, final String shopCode, final String shopName, String shopType, String userCode, String userType,
                                          String userName, String deptName, String deptCode, final String carId, final String reportType, final String productId, String reserved) {

        // These locals receive each value only after it passes validation, so the token request
        // later gets the normalized forms: defaults for optional fields and the raw input for
        // required ones.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;
        String extendInfo;

        // isRightContent returns true when a value is missing, meaning null, empty, or the literal
        // text "null" or "NULL". A true result is therefore the failure case. For example,
        // accessToken "NULL" shows a toast and returns before anything is stored or logged.
        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopCode;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        // Shop type is optional here. A missing value becomes "0", so an empty string or "null" is
        // sent as "0" in the token request.
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        // Optional fields are normalized to an empty string, so the literal text "null" is never
        // forwarded to the token request.
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        // The car ID must be present to continue, but in this method it is only checked and is not
        // passed to either model call.
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        // Report type is required because it goes to getConfigReport along with the shop code, the
        // reserved info and productId.
        if (isRightContent(reportType)) {
            DialogUtils.showToast(context, "报告类型不能为空！");
            return;
        }
        // Here the reserved text is required, unlike the other report methods, because it becomes
        // the extendInfo argument of getConfigReport.
        extendInfo = reserved;
        if (isRightContent(extendInfo)) {
            DialogUtils.showToast(context, "检测基本信息不能为空！");
            return;
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        // The log records the method name, app code and user code. The access token itself is
        // replaced by "***" so the real value is never uploaded.
        paramsLog.put("methodName", "cypCreateNewReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_CREATE_NEW_REPORT", paramsLog);

        // Resolves the device identity, which may read shared preferences and the MAC and upload
        // further log events on its first use in the process.
        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypCreateNewReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        // The request runs asynchronously. One of the two callbacks decides what happens next, and
        // this method returns straight after issuing it.
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                // On failure the stored "token" is reset to an empty string, so a token saved by
                // an earlier successful call does not stay in place.
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }


            @Override
            public void onCallBackSuccess(Object successResult) {

                // The cast assumes the model delivers an AuthToken.Token on success. Any other
                // result type would throw ClassCastException inside the callback.
                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                // The report request runs only after the new token has been written, so it is
                // issued with the fresh token already in preferences.
                CheckSDKModel.getInstance().getConfigReport(context, shopCode, reportType, extendInfo, productId, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String errorStr) {
                        Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCallBackSuccess(Object reportResult) {
                        // The report result is expected to be the new report code as a String. It
                        // is routed with an empty uu_id and vType "1", while the other entry
                        // points use "2", "4" or "6".
                        String mReportCode = (String) reportResult;
                        Bundle extras = new Bundle();
                        extras.putString("uu_id", "");
                        extras.putString("mReportCode", mReportCode);
                        extras.putString("vType", "1");
                        // The target screen is reached through the router path, not an explicit
                        // Intent. The screen reads the extras bundle built just above.
                        IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", extras);
                    }
                });
            }
        });
    }

    /**
     * 返修报告
     *
     * @param context     上下文对象
     * @param accessToken 票据
     * @param shopCode    店铺ID
     * @param shopName    店铺名称
     * @param shopType    店铺类型，为空时为0
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编号
     * @param carId       车辆记录ID
     * @param reserved    预留字段
     * @param reportCode  报告草稿号
     * @param rejectType  驳回类型，未传时为0
     */
    public static void cypRejectReport(Activity context, String accessToken, String shopCode, String shopName, String shopType, String userCode, String userType,
                                       String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode, String rejectType) {

        // Holds the validated values for the token request. This flow makes no report-creation
        // call and routes straight to the detection screen once the token succeeds.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopCode;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        // The report code is required because it becomes the mReportCode extra for the screen the
        // flow opens.
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        isRightContent(reserved);
        // Reject type is defaulted using only TextUtils.isEmpty, not isRightContent. So an empty
        // or null value becomes "0", but the text "null" is kept as it is and later leads to vType
        // "6".
        if (TextUtils.isEmpty(rejectType)) {
            rejectType = "0";
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypRejectReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_REJECT_REPORT", paramsLog);
        // Copied into a local that never changes so the anonymous callback below can capture it,
        // because rejectType itself may have been reassigned above.
        String finalRejectType = rejectType;
        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypRejectReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }

            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                Bundle extras = new Bundle();
                extras.putString("mReportCode", reportCode);
                // Only a reject type of exactly "1" selects vType "2". Any other value, including
                // the default "0", selects "6". For example, "1" gives "2" and "3" gives "6".
                if ("1".equals(finalRejectType)) {
                    extras.putString("vType", "2");
                } else {
                    extras.putString("vType", "6");
                }
                IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", extras);
            }
        });
    }


    /**
     * 拍摄检测相机单方法
     *
     * @param context       上下文对象
     * @param list          图片集合
     * @param camIndexRight 进入相机的索引位置
     * @param cameraRxFlag  拍摄类型 1：基础照片 2：缺陷照片
     * @param rotation      相机旋转角度
     * @param callback      相机拍摄结果数据集合回调
     */
    public static void cypOpenCheckCamera(Activity context, List<CameraBean> list, int camIndexRight, int cameraRxFlag, String rotation, InterfaceManage.ICallBackCameraPhotoList callback) {
        // A missing rotation falls back to "0". The value is written to preferences before the
        // camera opens, under the key social_detection_cameraRotation.
        String tokenRotation = rotation;
        if (isRightContent(rotation)) {
            tokenRotation = "0";
        }
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", tokenRotation);
        // The callback is stored before the list is validated. If openBasicPhotoCamera then
        // refuses the list, the new callback stays set even though no camera opens.
        if (cameraRxFlag == 1) {
            setCallBackCameraPhotoList(callback);
            openBasicPhotoCamera(context, list, camIndexRight);
        } else if (cameraRxFlag == 2) {
            setCallBackCameraPhotoList(callback);
            openDefectPhotoCamera(context, list, camIndexRight);
        } else {
            // For an unknown flag, such as 3, the method shows a toast and leaves the previously
            // stored callback unchanged. The rotation has already been written at this point.
            DialogUtils.showToast(context, "未检测到相机拍摄类型,传值为：" + cameraRxFlag);
            return;
        }

    }

    /**
     * @param context     上下文对象
     * @param accessToken 令牌
     * @param shopId      用户所在店铺id
     * @param shopName    店铺名称
     * @param shopType    店铺类型，为空时为0
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编码
     * @param carId       车辆ID
     * @param reserved    预留字段
     * @param reportCode  报告草稿号
     * @param reportH5URL 报告h5地址
     * @param isToBeConfirmed 是否待确认
     */
    public static void cypControversialReport(Activity context, String accessToken, String shopId, String shopName, String shopType, String userCode, String userType,
                                             String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode, String reportH5URL, boolean isToBeConfirmed) {

        // Holds the validated values. On success this flow opens the web bridge screen, not the
        // detection screen.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopId)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopId;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        isRightContent(reserved);
        // The H5 address is required because it is passed to the bridge screen as the reportURL
        // extra.
        if (isRightContent(reportH5URL)) {
            DialogUtils.showToast(context, "报告h5地址不能为空！");
            return;
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypControversialReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_CONTROVERSIAL_REPORT", paramsLog);

        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypControversialReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {

            // The success branch stores the token and routes. The order in which the two callbacks
            // are declared has no effect on which one runs.
            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());

                        // The bridge screen gets vType "6", sourceType "1", the caller's report
                        // URL and the isToBeConfirmed flag. That flag is the only boolean extra
                        // any of these flows sends.
                        String mReportCode = reportCode;
                        Bundle extras = new Bundle();
                        extras.putString("mReportCode", mReportCode);
                        extras.putString("vType", "6");
                        extras.putBoolean("isToBeConfirmed", isToBeConfirmed);
                        extras.putString("reportURL",reportH5URL);
                        extras.putString("sourceType","1");
                        IntentUtil.aRouterIntent(context, "/cloudcheckcommonWeb/CommBridge", extras);
            }

            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }
        });
    }

    /**
     * 根据报告草稿号提交报告
     *
     * @param context      上下文对象
     * @param accessToken  票据
     * @param shopId       店铺ID
     * @param shopName     店铺名称
     * @param shopType     店铺类型，为空时为0
     * @param userCode     用户编码
     * @param userType     用户类型
     * @param userName     用户名称
     * @param deptName     部门名称
     * @param deptCode     部门编号
     * @param carId        车辆记录ID
     * @param reserved     预留字段
     * @param reportCode   报告草稿号
     */
    public static void cypdraftReport(Activity context, String accessToken, String shopId, String shopName, String shopType, String userCode, String userType,
                                      String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode) {

        // Holds the validated values for the token request. This flow reopens an existing draft by
        // its report code.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopId)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopId;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        isRightContent(reserved);
        // This is the last required check. Up to this point nothing has been written to
        // preferences, so a refusal leaves the stored state unchanged.
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypdraftReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_DRAFT_REPORT", paramsLog);

        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypdraftReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance()
                .getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String errorStr) {
                        Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }

                    @Override
                    public void onCallBackSuccess(Object successResult) {

                        AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                        //存储Token
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                        // Unlike the other flows, this one starts SocialDetectionEntryActivity
                        // through an explicit Intent instead of the router. It passes vType "4"
                        // with the caller's report code.
                        Intent detectionSubmitActivityIntent = new Intent(context, SocialDetectionEntryActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("uu_id", "");
                        extras.putString("mReportCode", reportCode);
                        extras.putString("vType", "4");
                        detectionSubmitActivityIntent.putExtras(extras);
                        context.startActivity(detectionSubmitActivityIntent);
                    }
                });
    }

    /**
     * 复制报告
     *
     * @param context     上下文对象
     * @param accessToken 令牌
     * @param shopCode    用户所在店铺代码;
     * @param shopName    店铺名称;
     * @param shopType    店铺类型，为空时为0;
     * @param userCode    用户编码;
     * @param userType    用户类型;
     * @param userName    用户名称;
     * @param deptName    部门名称
     * @param deptCode    部门编号
     * @param carId       车辆ID
     * @param productId   产品类型
     * @param reportType  报告类型
     * @param reportCode  报告号
     * @param copyFlag    复制标识
     */
    public static void cypCopyReport(final Activity context, String accessToken, String shopCode, String shopName, String shopType, String userCode, String userType,
                                      String userName, String deptName, String deptCode, final String carId, String productId, final String reportType, final String reportCode, final String copyFlag) {

        // Holds the validated values. productType carries the optional product ID into the copy
        // request.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;
        String productType;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopCode)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopCode;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        // The product ID is optional here and becomes an empty string when missing. It is
        // normalized before the car ID check, but that order has no effect because an early return
        // discards it anyway.
        productType = isRightContent(productId) ? "" : productId;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(context, "报告类型不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        // The copy flag is required because it is passed unchanged to copyReport, along with the
        // report code, shop code, report type and car ID.
        if (isRightContent(copyFlag)) {
            DialogUtils.showToast(context, "复制标识不能为空！");
            return;
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypCopyReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_COPY_REPORT", paramsLog);
        // A local that never changes, so the nested anonymous callbacks can capture the normalized
        // product type.
        String finalProductType = productType;
        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypCopyReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }


            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                // The copy runs only after the token is stored. It uses the shop code and car ID
                // as the caller passed them.
                CheckSDKModel.getInstance().copyReport(context, reportCode, shopCode, reportType, copyFlag, carId, finalProductType, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String errorStr) {
                        Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCallBackSuccess(Object reportResult) {

                        // The copy result is expected to be a GoCopyReport whose getData() holds
                        // the new report's code. That code, not the source reportCode, is what
                        // gets logged and routed.
                        GoCopyReport body = (GoCopyReport) reportResult;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("vType", "4");
                        params.put("reportCode", body.getData());
                        params.put("appCode", CypAppUtils.getAppCode());
                        params.put("isCopy", "yes");
                        // An extra log event, tagged isCopy "yes", is uploaded before routing. It
                        // carries the new report code and vType "4".
                        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_ONE_ENTRY", params);

                        Bundle extras = new Bundle();
                        extras.putString("uu_id", "");
                        extras.putString("mReportCode", body.getData());
                        extras.putString("vType", "4");
                        IntentUtil.aRouterIntent(context, "/socialdetection/detection_first", extras);
                    }
                });
            }
        });
    }


    /**
     * 取消检测
     *
     * @param context     上下文对象
     * @param accessToken 用户登录accessToken
     * @param shopId      用户所在店铺id
     * @param shopName    店铺名称
     * @param shopType    店铺类型
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编码
     * @param carId       车辆唯一标识
     * @param reserved    预留字段
     * @param reportCode  报告号
     * @param callback    结果回调
     */
    public static void cypCancelDetection(Activity context, String accessToken, String shopId, String shopName, String shopType, String userCode, String userType,
                                          String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode, InterfaceManage.ICallBack callback) {
        // Holds the validated values. Validation and token failures here only show a toast and
        // never reach the caller's callback.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopId)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopId;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        // When the report code is missing, the method shows a toast and returns without notifying
        // the callback, so the caller gets no result at all.
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        isRightContent(reserved);
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypConfirmReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_CONFIRM_REPORT", paramsLog);

        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypCancelDetection");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }

            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                // The caller's callback is handed to cancelReport unchanged, so it hears only the
                // cancel outcome and only after the token has been obtained.
                CheckSDKModel.getInstance().cancelReport(context, reportCode,callback);
            }
        });
    }
    /**
     * 确认报告
     *
     * @param context     上下文对象
     * @param accessToken 用户登录accessToken
     * @param shopId      用户所在店铺id
     * @param shopName    店铺名称
     * @param shopType    店铺类型
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编码
     * @param carId       车辆唯一标识
     * @param reserved    预留字段
     * @param reportCode  报告号
     * @param callback    结果回调
     */
    public static void cypConfirmReport(Activity context, String accessToken, String shopId, String shopName, String shopType, String userCode, String userType,
                                        String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode, InterfaceManage.ICallBack callback) {
        // Holds the validated values. As in the cancel flow, validation and token failures are
        // shown as toasts only and are not passed to the callback.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        if (isRightContent(accessToken)) {
            DialogUtils.showToast(context, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopId)) {
            DialogUtils.showToast(context, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopId;
        if (isRightContent(shopName)) {
            DialogUtils.showToast(context, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            DialogUtils.showToast(context, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            DialogUtils.showToast(context, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        if (isRightContent(carId)) {
            DialogUtils.showToast(context, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(context, "报告号不能为空！");
            return;
        }
        isRightContent(reserved);
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypConfirmReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_CONFIRM_REPORT", paramsLog);

        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypConfirmReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
            }

            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                // The caller's callback goes straight to confirmReport, which alone reports the
                // confirm outcome back to it.
                CheckSDKModel.getInstance().confirmReport(context, reportCode,callback);
            }
        });
    }
    /**
     * 删除报告
     *
     * @param context     上下文对象
     * @param accessToken 用户登录accessToken
     * @param shopId      用户所在店铺id
     * @param shopName    店铺名称
     * @param shopType    店铺类型，为空时为0
     * @param userCode    用户编码
     * @param userType    用户类型
     * @param userName    用户名称
     * @param deptName    部门名称
     * @param deptCode    部门编码
     * @param carId       车辆唯一标识
     * @param reserved    预留字段
     * @param reportCode  报告号
     * @param callback    结果回调
     */
    public static void cypDeleteReport(Activity context, String accessToken, String shopId, String shopName, String shopType, String userCode, String userType,
                                       String userName, String deptName, String deptCode, String carId, String reserved, final String reportCode, InterfaceManage.ICallBack callback) {

        // Holds the validated values. Unlike the cancel and confirm flows, every refusal here is
        // also sent to the callback through refuse.
        String tokenAccessToken;
        String tokenShopCode;
        String tokenShopName;
        String tokenShopType;
        String tokenPhoneIdentify;
        String tokenUserCode;
        String tokenUserType;
        String tokenUserName;
        String tokenDeptName;
        String tokenDeptCode;

        // refuse both shows the toast and notifies the callback. For example, a missing
        // accessToken gives the callback onCallBackFailure with the same message the toast shows.
        if (isRightContent(accessToken)) {
            refuse(context, callback, "accessToken不能为空！");
            return;
        }
        tokenAccessToken = accessToken;
        if (isRightContent(shopId)) {
            refuse(context, callback, "店铺ID不能为空！");
            return;
        }
        tokenShopCode = shopId;
        if (isRightContent(shopName)) {
            refuse(context, callback, "店铺名称不能为空！");
            return;
        }
        tokenShopName = shopName;
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        tokenShopType = shopType;
        if (isRightContent(userCode)) {
            refuse(context, callback, "用户编码不能为空！");
            return;
        }
        tokenUserCode = userCode;
        tokenUserType = isRightContent(userType) ? "" : userType;
        if (isRightContent(userName)) {
            refuse(context, callback, "用户名称不能为空！");
            return;
        }
        tokenUserName = userName;
        tokenDeptName = isRightContent(deptName) ? "" : deptName;
        tokenDeptCode = isRightContent(deptCode) ? "" : deptCode;
        // Unlike the other flows, the reserved text is checked before the car ID here. The result
        // is ignored, so the order has no effect.
        isRightContent(reserved);
        if (isRightContent(carId)) {
            refuse(context, callback, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            refuse(context, callback, "报告号不能为空！");
            return;
        }
        //存储Token,供网络框架拼Head使用
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", tokenAccessToken);

        //上传问题日志
        HashMap<String, String> paramsLog = new HashMap<>();
        paramsLog.put("methodName", "cypDeleteReport");
        paramsLog.put("appCode", CypAppUtils.getAppCode());
        paramsLog.put("accessToken", "***");
        paramsLog.put("userCode", tokenUserCode);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_DELETE_REPORT", paramsLog);
        String phoneUniqueIdentity = getPhoneUniqueIdentity(context, "检测SDK", "cypDeleteReport");
        tokenPhoneIdentify = phoneUniqueIdentity;
        CheckSDKModel.getInstance().getConfigToken(context, CypAppUtils.getAppCode(), tokenShopCode, tokenShopName, tokenShopType, tokenPhoneIdentify, tokenUserCode, tokenUserType, tokenUserName, tokenDeptName, tokenDeptCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackFailure(String errorStr) {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                // The callback is optional, so a null callback still gets the toast and the token
                // reset without any call on null.
                if (callback != null) {
                    callback.onCallBackFailure(errorStr);
                }
            }

            @Override
            public void onCallBackSuccess(Object successResult) {

                AuthToken.Token tokenBodyBean = (AuthToken.Token) successResult;
                //存储Token
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", tokenBodyBean.getToken());
                // The caller's callback receives the delete result; a token failure reaches it too.
                CheckSDKModel.getInstance().deleteReport(context, reportCode, callback);
            }
        });
    }

    /**
     * 获取设备标识：优先取内存缓存，其次取SP，均为空时取MAC
     *
     * @param context      上下文对象
     * @param isWhere      哪个地方取得id用于日志上传
     * @param methodName   具方法名用于日志上传
     */
    public static String getPhoneUniqueIdentity(Context context,String isWhere,String methodName) {
        // Resolves the identity in three steps: the in-memory value in Constants, then the
        // preference value, then the MAC. Whichever source supplies it is cached back into
        // Constants.
        String DeviceIdentity = "";

        //优先判断Constants里面是否存有DeviceIdentity
        if (!TextUtils.isEmpty(Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID)) {
            DeviceIdentity = Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;
            return DeviceIdentity;
        }

        //Constants里没有就从SP里面去取
        String spDeviceId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "social_detection_deviceid", "");
        //上传日志
        HashMap<String, String> params = new HashMap<>();
        params.put("isWhere", isWhere);
        params.put("methodName", methodName);
        params.put("appCode",CypAppUtils.getAppCode());
        params.put("spDeviceId",spDeviceId);
        // The lookup log is uploaded on every cache miss and includes the preference value it
        // found, even when that value is empty.
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_GET_DEVICE_ID_METHOD", params);

        if (TextUtils.isEmpty(spDeviceId)) {

            // The MAC is used only when the preference value is empty. It is stored in Constants
            // even if it is also empty, in which case the next call misses the cache and tries
            // again.
            String macDeviceId = GetDeviceIdUtils.getMac(context);
            //上传日志
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("isWhere", isWhere);
            params2.put("methodName", methodName);
            params2.put("appCode",CypAppUtils.getAppCode());
            params2.put("spDeviceId",spDeviceId);
            params2.put("macDeviceId",macDeviceId);
            SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_GET_DEVICE_ID_METHOD_GET_MAC", params2);

            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = macDeviceId;

        } else {
            Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID = spDeviceId;
        }

        DeviceIdentity = Constants.WHOLE_SOCIAL_DETECTION_DEVICE_ID;

        return DeviceIdentity;
    }

    /**
     * 判断content内容是不是为null或空值
     *
     * @param content
     * @return
     */
    private static boolean isRightContent(final String content) {
        // Treats four inputs as missing: null, "", "null" and "NULL". Any other casing, such as
        // "Null", or whitespace such as " ", counts as present.
        if (TextUtils.isEmpty(content) || "null".equals(content) || "NULL".equals(content)) {
            return true;
        } else {
            return false;
        }

    }

    // Shows the refusal, and hands it to the caller's callback as a failure.
    private static void refuse(Context context, InterfaceManage.ICallBack callback, String msg) {
        DialogUtils.showToast(context, msg);
        if (callback != null) {
            callback.onCallBackFailure(msg);
        }
    }

    /**
     * 设置标识符
     *
     * @param appRxFlag
     */
    public static void setAppRxFlag(final int appRxFlag) {
        // Overwrites the process-wide flag that getAppRxFlag returns, for every later caller.
        CheckSDKUtils.appRxFlag = appRxFlag;
    }

    /**
     * 获取标识符
     *
     * @return
     */
    public static int getAppRxFlag() {
        return appRxFlag;
    }

    /**
     * 设置校验监听
     */
    private static void setOnValidatalistener(final onValidatalistener onValidatalistener) {
        // Replaces the shared public listener field with the given instance.
        CheckSDKUtils.onValidatalistener = onValidatalistener;
    }

    private static void setCheckPhotoPath(final Activity context, final String carId, final List<CheckPhotoBean> checkPhotoBeanList) {
        // A null or empty list does nothing, so no JSON is built and no database access happens.
        if (checkPhotoBeanList != null && checkPhotoBeanList.size() > 0) {
            LogComUtil.i("cloudCheck", " -> checkPhotoBeanList.size():" + checkPhotoBeanList.size());
            // The whole list is serialized once to JSON. The same string is logged and then stored
            // as the dataBean column.
            String beanJson = NBSGsonInstrumentation.toJson((new Gson()), checkPhotoBeanList);
            LogComUtil.i("cloudCheck", " -> checkPhotoBeanList：" + beanJson);

            ContentValues contentValues = new ContentValues();
            contentValues.put("carId", carId);
            contentValues.put("dataBean", beanJson);

            CYPDBHelper cypDBHelper = CYPDBHelper.create(context);
            //检查重复
            String sql = "SELECT * FROM 'tb_check_photo_config' WHERE carid = '" + String.valueOf(carId).replace("'", "''") + "'";
            ArrayList<HashMap<String, Object>> isExist = cypDBHelper.queryBySqlReturnArrayList(sql);
            // A row is inserted only when none exists for this car ID. An existing row is left as
            // it is, so a second call with a different list does not replace the stored data.
            if (isExist == null || isExist.size() == 0) {
                long insert = cypDBHelper.insert(contentValues, "tb_check_photo_config");
                // insert returns the new row ID, or a value of zero or less when nothing was
                // written. Only a positive result is logged.
                if (insert > 0) {
                    LogComUtil.i("cloudCheck", " -> setCheckPhotoPath：" + insert);
                }
            }
        }
    }

    public static void setImageSmallPath(String imageSmallPath) {
        CheckSDKUtils.imageSmallPath = imageSmallPath;
    }

    public static void setImageSourcePath(String imageSourcePath) {
        CheckSDKUtils.imageSourcePath = imageSourcePath;
    }

    public static String getImageSmallPath() {
        return imageSmallPath;
    }

    public static String getImageSourcePath() {
        return imageSourcePath;
    }

    /**
     * Writes a process-wide switch in Constants. The setting stays in effect for every later
     * detection in the process until it is set again.
     */
    public static void useAliYunVideoSDKDetection(boolean useAliYunVideo) {
        Constants.IS_USE_ALI_YUN_VIDEO = useAliYunVideo;
    }

    /**
     * Callback pair with one method for a validation success, which carries the result bean, and
     * one for a failure with no details.
     */
    public interface onValidatalistener {
        void onVadateSuccess(outAuthorizationValidataBean outValidataBean);

        void onVadatefail();
    }

    private static final String drivingLicenseTable = "tb_drivingLicense";
    private static final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";

    /**
     * 保存用户信息
     */
    public static void saveCheckUserInfo(String uid, String mbCode, String uname, String uMobile, String spMbCode) {

        // Copies the five arguments into a new user bean and saves it through CypGlobalBaseInfo.
        // The save uses the application context, not an activity.
        LoginUserBean.DataBean userBean = new LoginUserBean.DataBean();

        userBean.setUid(uid);
        userBean.setMbCode(mbCode);
        userBean.setUname(uname);
        userBean.setUMobile(uMobile);
        userBean.setSpMbCode(spMbCode);

        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(), userBean);
    }

    private static void openBasicPhotoCamera(Activity context, List<CameraBean> listsBeen, int camIndexRight) {
        // Every entry must have a non-empty photo code and description. The first entry that fails
        // shows its value in a toast and stops the launch, so a list of 5 with a bad third entry
        // never opens the camera.
        if (listsBeen != null && listsBeen.size() != 0) {
            for (int index = 0; index < listsBeen.size(); index++) {
                String photoOnlyCode = listsBeen.get(index).getPhotoOnlyCode();
                String photoDesc = listsBeen.get(index).getPhotoDesc();
                listsBeen.get(index).getPhotoType();
                if (TextUtils.isEmpty(photoOnlyCode)) {
                    DialogUtils.showToast(context, "相机唯一码不能为空传值为：" + photoOnlyCode);
                    return;
                }
                if (TextUtils.isEmpty(photoDesc)) {
                    DialogUtils.showToast(context, "照片描述不能为空传值为：" + photoDesc);
                    return;
                }
            }
            // The caller's list is logged and passed to the camera unchanged. Unlike the defect
            // flow, no placeholder is added or removed here.
            printLists(listsBeen);
            // Launches the camera with the fixed value 31001, the list, the start index and 0. The
            // start index is not range-checked in this flow.
            CameraImplActivity.startCameraImplActivity(context, 31001, listsBeen, camIndexRight, 0);

        } else {
            DialogUtils.showToast(context, "集合不能为空！");
        }
    }

    private static void openDefectPhotoCamera(Activity context, List<CameraBean> listsBeen, int camIndexRight) {
        // Works on a copy, so removing placeholders never changes the caller's list. The
        // CameraBean objects themselves are shared between the two lists.
        List<CameraBean> listsThree = new ArrayList<>();

        //处理listsBeen数组，去掉未拍摄的添加图标
        if (listsBeen != null && listsBeen.size() > 0) {
            listsThree.clear();
            listsThree.addAll(listsBeen);

            Iterator<CameraBean> iterator = listsThree.iterator();
            while (iterator.hasNext()) {
                CameraBean camBean = iterator.next();
                String roomCode = camBean.getPhotoGroupCode();
                String roomLocalPath = camBean.getPhotoLocalPath();
                String roomOnlyCode = camBean.getPhotoOnlyCode();
                String locaNetPath = camBean.getPhotoNetPath();
                // Drops an entry only if it is an add-icon placeholder, meaning group "spx" and
                // code "CAMERA_ADD_ICON", and it has neither a local nor a network path. A
                // placeholder that carries a photo path is kept.
                if (TextUtils.isEmpty(roomLocalPath) && TextUtils.isEmpty(locaNetPath) && !TextUtils.isEmpty(roomCode) && roomCode.equals("spx") && !TextUtils.isEmpty(roomOnlyCode) && roomOnlyCode.equals("CAMERA_ADD_ICON")) {
                    iterator.remove();
                }

            }
        }
        //校验传入的照片位置
        if (listsBeen != null && camIndexRight > listsBeen.size()) {
            DialogUtils.showToast(context, "启动相机失败，原因为传入的照片位置不存在，传值为:" + camIndexRight);
            return;
        }

        //加上添加图标
        CameraBean camBean2 = new CameraBean();
        camBean2.setPhotoGroupCode("spx");
        camBean2.setPhotoOnlyCode("CAMERA_ADD_ICON");
        listsThree.add(camBean2);

        printLists(listsThree);
        // Launches the camera with the fixed value 31002, the filtered list, group "spx", the
        // start index and 0.
        CameraImplActivity.startCameraImplActivity(context, 31002, listsThree, "spx", camIndexRight, 0);
    }


    public static void setCallBackCameraPhotoList(InterfaceManage.ICallBackCameraPhotoList callBack) {
        // Replaces the shared camera callback. cypOpenCheckCamera calls this before opening the
        // camera, and any caller can also call it directly.
        iCameraCallBack = callBack;
    }

    public static InterfaceManage.ICallBackCameraPhotoList getCameraCallBack() {
        // Returns the most recently stored camera callback, or null if none has been set yet in
        // this process.
        return iCameraCallBack;
    }

    // 打印List集合
    private static void printLists(List<CameraBean> list) {
        // Returns early for a null or empty list, so nothing is logged or serialized.
        if (list == null || list.size() == 0) {
            return;
        }
        LogComUtil.i("cloudCheck", " -> list.size() -> " + list.size());
        LogComUtil.i("cloudCheck", " -> begin");
        // Serializes the entire list on every call, so the logging cost grows with the list size.
        LogComUtil.i("cloudCheck", " -> " + NBSGsonInstrumentation.toJson(new Gson(), list));
        LogComUtil.i("cloudCheck", " -> end");

    }


}
