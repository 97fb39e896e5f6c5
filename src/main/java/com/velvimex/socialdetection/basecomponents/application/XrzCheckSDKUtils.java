/*
 * Gives a host app public entry points that start report flows in a vehicle-inspection module:
 * create, copy, open a disputed report, delete, and reopen a draft. Every entry point checks its
 * string parameters with isRightContent, where the first required field that is empty shows a
 * toast and ends the call. It then saves accessToken in shared preferences and asks CheckSDKModel
 * for a token using the shop, user and device identity. A successful token is saved under "token"
 * and a failed one is saved as an empty string. Most flows chain a second model call or an ARouter
 * jump inside the success callback, so those steps run only after a token arrives.
 */
package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.GetDeviceIdUtils;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AuthToken;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;

import java.util.HashMap;

/**
 * Static-only helper with no fields. The state shared between its entry points is the
 * "accessToken" and "token" values kept in shared preferences through CypAppUtils.getContext().
 */
public class XrzCheckSDKUtils {

    /**
     * 创建新报告
     *
     * @param accessToken 对外访问票据
     * @param shopId      店铺ID
     * @param shopName    店铺名称
     * @param shopType    店铺类型(为空时默认 0)
     * @param userCode    用户编码
     * @param userId      用户ID
     * @param userName    用户名称
     * @param userMobile  用户手机号
     * @param carId       车辆唯一标识
     * @param reportType  检测类型
     * @param requestCode 请求码
     */

    public static void cypCreateNewReport(final Activity activity, String accessToken, String shopId, String shopName, String shopType, String userCode,
                                          String userId, String userName, String userMobile, final String carId, final String reportType, final int requestCode) {

        //参数校验
        if (isRightContent(accessToken)) {
            // Checks run in a fixed order, and the first failure returns before anything is stored
            // or requested. For example, if accessToken is "NULL" only the accessToken toast
            // shows, even if shopId is also empty.
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        // The optional fields get defaults instead of ending the call: a null or "null" shopType
        // becomes "0", and userId and userMobile become "".
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userId)) {
            userId = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userMobile)) {
            userMobile = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }

        //存储数据
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        //请求参数
        final String finalShopId = shopId;
        // The anonymous callbacks below can only read final or effectively final locals, so these
        // copies give the nested report request fixed values for the shop, report type, car and
        // request code.
        final String finalReportType = reportType;
        final String finalCarId = carId;
        final int finalRequestCode = requestCode;

        // Token
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopId, shopName, shopType, getPhoneUniqueIdentity(activity), userCode, userId,
                userName, userMobile, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String msg) {
                        // Clearing "token" on failure means a token saved by an earlier call does
                        // not stay in preferences. The "accessToken" saved before the request is
                        // kept.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }

                    @Override
                    public void onCallBackSuccess(final Object o) {
                        // The success payload is cast without a check, so any other type throws
                        // ClassCastException here. The token is saved before the report request is
                        // sent.
                        AuthToken.Token data = (AuthToken.Token) o;
                        //存储数据
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", data.getToken());

                        // 创建报告（获取报告号）
                        CheckSDKModel.getInstance().getConfigReport(activity, finalShopId, finalReportType, "{\"carId\":\"" + finalCarId + "\"}", "", new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackFailure(String msg) {
                                // A failed report creation only shows the message. The token saved
                                // just before stays stored, and the app does not navigate.
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCallBackSuccess(Object o) {
                                //跳转到检测首页
                                String reportCode = (String) o;
                                // The model's success payload is cast to String and used as the
                                // new report code. The request sent it extra data built as a JSON
                                // literal, so a carId of A1 becomes {"carId":"A1"}.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("vType", "1");
                                mBundle.putString("mReportCode", reportCode);
                                mBundle.putInt("requestCode", finalRequestCode);
                                mBundle.putString("carId", finalCarId);
                                // The detection home route gets vType "1", so a fresh report is
                                // marked differently from copies and drafts, which both send "4".
                                IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                            }
                        });
                    }
                });
    }


    /**
     * 检测结果复制
     *
     * @param accessToken 对外访问票据
     * @param shopId      店铺ID
     * @param shopName    店铺名称
     * @param shopType    店铺类型(为空时默认 0)
     * @param userCode    用户编码
     * @param userId      用户ID
     * @param userName    用户名称
     * @param userMobile  用户手机号
     * @param carId       车辆唯一标识
     * @param reportType  检测类型
     * @param reportCode  原报告号
     * @param copyFlag    复制标识
     * @param requestCode 请求码
     */
    public static void cypCopyReport(final Activity activity, String accessToken, final String shopId, final String shopName, String shopType, final String userCode,
                                     String userId, String userName, String userMobile, final String carId, final String reportType, final String reportCode, final String copyFlag,
                                     final int requestCode) {

        //参数校验
        if (isRightContent(accessToken)) {
            // Copying needs the same fields as creation plus the source reportCode and copyFlag,
            // and a missing one returns before anything is stored.
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userId)) {
            userId = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userMobile)) {
            userMobile = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportType)) {
            DialogUtils.showToast(activity, "报告类型不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(copyFlag)) {
            DialogUtils.showToast(activity, "复制标识不能为空！");
            return;
        }

        //存储数据
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        // Token
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopId, shopName, shopType, getPhoneUniqueIdentity(activity), userCode, userId,
                userName, userMobile, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String msg) {
                        // On token failure the toast shows, "token" is cleared and copyReport is
                        // never called.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }

                    @Override
                    public void onCallBackSuccess(final Object o) {
                        // The copy request runs only after the token is saved, and it uses the
                        // original reportCode together with shopId, reportType, copyFlag and
                        // carId.
                        AuthToken.Token data = (AuthToken.Token) o;
                        //存储数据
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", data.getToken());

                        // 复制报告（获取报告号）
                        CheckSDKModel.getInstance().copyReport(activity, reportCode, shopId, reportType, copyFlag, carId, "", new InterfaceManage.ICallBack() {
                            @Override
                            public void onCallBackFailure(String msg) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCallBackSuccess(Object o) {
                                //跳转到检测首页
                                GoCopyReport mGoCopyReport = (GoCopyReport) o;

                                //埋点数据
                                HashMap<String, String> LogParameterMap = new HashMap<String, String>();
                                // The payload is cast to GoCopyReport, and its getData() value is
                                // the new report code. It goes into the log parameters here and
                                // into the bundle below.
                                LogParameterMap.put("vType", "4");                                          //检测类型
                                LogParameterMap.put("reportCode", mGoCopyReport.getData());               //报告号
                                LogParameterMap.put("appCode", CypAppUtils.getAppCode());                   //APP编码
                                LogParameterMap.put("isCopy", "yes");
                                //上传日志埋点
                                SocialdDetectionPoints.uploadLogWithTypeId(activity, "CHECK_ONE_ENTRY", LogParameterMap);

                                // The detection home is opened with vType "4" and the new report
                                // code from the copy, not the original reportCode.
                                Bundle mBundle = new Bundle();
                                mBundle.putString("vType", "4");
                                mBundle.putString("mReportCode", mGoCopyReport.getData());
                                mBundle.putInt("requestCode", requestCode);
                                mBundle.putString("carId", carId);
                                IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                            }
                        });
                    }
                });
    }


    /**
     * 争议报告
     *
     * @param accessToken    对外访问票据
     * @param shopId         店铺ID
     * @param shopName       店铺名称
     * @param shopType       店铺类型(为空时默认 0)
     * @param userCode       用户编码
     * @param userId         用户ID
     * @param userName       用户名称
     * @param userMobile     用户手机号
     * @param carId          车辆唯一标识
     * @param extraParam     拓展字段
     * @param reportCode     报告号
     * @param reportWebUrl   报告h5地址
     * @param isToBeConfirm  是否是待确认报告
     */
    public static void cypControversialReport(final Activity activity, String accessToken, String shopId, String shopName, String shopType, String userCode,
                                              String userId, String userName, String userMobile, String carId, String extraParam, String reportCode, String reportWebUrl,
                                              boolean isToBeConfirm, final int requestCode) {

        //参数校验
        if (isRightContent(accessToken)) {
            // The disputed-report check also needs reportCode and reportWebUrl. It does not check
            // reportType or copyFlag.
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userId)) {
            userId = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userMobile)) {
            userMobile = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (isRightContent(extraParam)) {

        }
        // The H5 address is required because the bridge page below gets it as "reportURL".
        if (isRightContent(reportWebUrl)) {
            DialogUtils.showToast(activity, "报告h5地址不能为空！");
            return;
        }

        //存储数据
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        // Token
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopId, shopName, shopType, getPhoneUniqueIdentity(activity), userCode, userId,
                userName, userMobile, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String msg) {
                        // The token result here only updates the saved "token". No later step runs
                        // inside these callbacks.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }

                    @Override
                    public void onCallBackSuccess(final Object o) {
                        AuthToken.Token data = (AuthToken.Token) o;
                        //存储数据
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", data.getToken());
                    }
                });

        //跳转到报告页
        Bundle mBundle = new Bundle();
        // The jump sits outside the token callbacks, so it runs right after the token request
        // starts and opens the page whether the request fails or succeeds.
        mBundle.putString("mReportCode", reportCode);
        mBundle.putString("vType", "6");
        // isToBeConfirm is passed as "isToBeConfirmed", and sourceType is fixed at "1". The route
        // is "/cloudcheckcommonWeb/CommBridge", not the detection home.
        mBundle.putBoolean("isToBeConfirmed", isToBeConfirm);   //待确认报告页的状态处理
        mBundle.putString("reportURL", reportWebUrl);   //报告h5地址
        mBundle.putString("sourceType", "1");
        mBundle.putInt("requestCode", requestCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", mBundle);
    }


    /**
     * 删除报告
     *
     * @param accessToken  对外访问票据
     * @param shopId       店铺ID
     * @param shopName     店铺名称
     * @param shopType     店铺类型(为空时默认 0)
     * @param userCode     用户编码
     * @param userId       用户ID
     * @param userName     用户名称
     * @param userMobile   用户手机号
     * @param carId        车辆唯一标识
     * @param extraParam   拓展字段
     * @param reportCode   报告号
     * @param requestCode  请求码
     * @param callBack     删除报告结果回调
     */
    public static void cypDeleteReport(final Activity activity, String accessToken, String shopId, String shopName, String shopType, String userCode,
                                       String userId, String userName, String userMobile, String carId, String extraParam, final String reportCode, final int requestCode,
                                       final InterfaceManage.ICallBack callBack) {

        //参数校验
        if (isRightContent(accessToken)) {
            // Delete reports each validation failure both as a toast and through
            // callBack.onCallBackFailure, so the caller's callback learns why nothing happened. A
            // null callBack is skipped.
            refuse(activity, callBack, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            refuse(activity, callBack, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            refuse(activity, callBack, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            refuse(activity, callBack, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userId)) {
            userId = "";
        }
        if (isRightContent(userName)) {
            refuse(activity, callBack, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userMobile)) {
            userMobile = "";
        }
        if (isRightContent(extraParam)) {

        }
        if (isRightContent(carId)) {
            refuse(activity, callBack, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(reportCode)) {
            refuse(activity, callBack, "报告号不能为空！");
            return;
        }

        //存储数据
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        // Token
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopId, shopName, shopType, getPhoneUniqueIdentity(activity), userCode, userId,
                userName, userMobile, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String msg) {
                        // A token failure goes to the caller's callBack after "token" is cleared,
                        // so the caller sees the same message the toast shows.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                        if (callBack != null) {
                            callBack.onCallBackFailure(msg);
                        }
                    }

                    @Override
                    public void onCallBackSuccess(final Object o) {
                        // Once the token is saved, callBack is handed straight to deleteReport, so
                        // the caller gets the delete result from that call and not from this
                        // method.
                        AuthToken.Token data = (AuthToken.Token) o;
                        //存储数据
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", data.getToken());

                        // 删除报告
                        CheckSDKModel.getInstance().deleteReport(activity, reportCode, callBack);
                    }
                });
    }


    /**
     * 修改报告（草稿）
     *
     * @param accessToken 对外访问票据
     * @param shopId      店铺ID
     * @param shopName    店铺名称
     * @param shopType    店铺类型(为空时默认 0)
     * @param userCode    用户编码
     * @param userId      用户ID
     * @param userName    用户名称
     * @param userMobile  用户手机号
     * @param carId       车辆唯一标识
     * @param extraParam  拓展字段
     * @param reportCode  报告号
     * @param requestCode 请求码
     */
    public static void cypdraftReport(final Activity activity, String accessToken, String shopId, String shopName, String shopType, String userCode,
                                      String userId, String userName, String userMobile, final String carId, String extraParam,
                                      final String reportCode, final int requestCode) {

        //参数校验
        if (isRightContent(accessToken)) {
            // Editing a draft checks the same identity fields plus carId and reportCode.
            // reportType is not required here.
            DialogUtils.showToast(activity, "accessToken不能为空！");
            return;
        }
        if (isRightContent(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (isRightContent(shopName)) {
            DialogUtils.showToast(activity, "店铺名称不能为空！");
            return;
        }
        if (isRightContent(shopType)) {
            shopType = "0";
        }
        if (isRightContent(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (isRightContent(userId)) {
            userId = "";
        }
        if (isRightContent(userName)) {
            DialogUtils.showToast(activity, "用户名称不能为空！");
            return;
        }
        if (isRightContent(userMobile)) {
            userMobile = "";
        }
        if (isRightContent(carId)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (isRightContent(extraParam)) {

        }
        if (isRightContent(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }

        //存储数据
        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "accessToken", accessToken);

        // Token
        CheckSDKModel.getInstance().getConfigToken(activity, CypAppUtils.getAppCode(), shopId, shopName, shopType, getPhoneUniqueIdentity(activity), userCode, userId,
                userName, userMobile, "", new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackFailure(String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", "");
                    }

                    @Override
                    public void onCallBackSuccess(final Object o) {
                        // Besides the token call, reopening a draft makes no server request. On
                        // success it only saves the token and jumps.
                        AuthToken.Token data = (AuthToken.Token) o;
                        //存储数据
                        SharedPrefersUtils.putValue(CypAppUtils.getContext(), "token", data.getToken());

                        //跳转到检测首页
                        Bundle mBundle = new Bundle();
                        // This bundle uses the same vType "4" as a copy and passes the caller's
                        // reportCode unchanged.
                        mBundle.putString("vType", "4");
                        mBundle.putString("mReportCode", reportCode);
                        mBundle.putInt("requestCode", requestCode);
                        mBundle.putString("carId", carId);
                        IntentUtil.aRouterIntent(activity, "/socialdetection/detection_first", mBundle);
                    }
                });
    }


    /**
     * 获取移动设备唯一识别码
     */
    public static String getPhoneUniqueIdentity(Activity activity) {
        // Returns the id saved under "social_detection_deviceid" when one exists. Otherwise it
        // falls back to GetDeviceIdUtils.getMac(activity) on every call, because the fallback
        // value is not written back.
        String phoneDeviceId = "";
        // 本地存储的deviceId的键
        String mSocial_DetectionDevice_Param = "social_detection_deviceid";
        // 本地存储
        String changeDevice_str = SharedPrefersUtils.getValue(CypAppUtils.getContext(), mSocial_DetectionDevice_Param, "");
        // TextUtils.isEmpty treats null and "" the same, so a missing key and an empty saved value
        // both use the fallback.
        if (TextUtils.isEmpty(changeDevice_str)) {
            phoneDeviceId = GetDeviceIdUtils.getMac(activity);
        } else {
            phoneDeviceId = changeDevice_str;
        }
        return phoneDeviceId;
    }


    //判断入口内容是否为空（空串、"null"、"NULL"）
    private static boolean isRightContent(String content) {
        // Returns true when the content counts as empty: null, "", "null" or "NULL". Matching is
        // exact, so "Null" or " " returns false and passes validation.
        if (TextUtils.isEmpty(content) || "null".equals(content) || "NULL".equals(content)) {
            return true;
        }
        return false;
    }

    // Shows the refusal, and hands it to the caller's callback as a failure.
    private static void refuse(Activity activity, InterfaceManage.ICallBack callBack, String msg) {
        // The toast always shows. A callback is invoked only when one was supplied, so callers may
        // pass null.
        DialogUtils.showToast(activity, msg);
        if (callBack != null) {
            callBack.onCallBackFailure(msg);
        }
    }

}
