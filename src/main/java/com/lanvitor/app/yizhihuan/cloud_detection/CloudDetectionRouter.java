/*
 * Static bridge from the router layer to the detection SDK. Each method takes caller identity and
 * order values, fills the SDK's fixed slots with literal values, and forwards them to one
 * CheckSDKUtils call. Only cancelDetection and openCheckCamera report results back, by passing an
 * int callback id and a map to Router.invokeCallback. The other methods either hand their String
 * callBack to the SDK or drop the outcome. openCheckCamera also converts between plain maps and
 * CameraBean objects in both directions through Gson. No state is kept between calls.
 */
package com.lanvitor.app.yizhihuan.cloud_detection;

import android.app.Activity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisguseResponse;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class CloudDetectionRouter {
    /**
     * 新建检测
     *
     * @param callBack
     * @param consultId           咨询编号
     * @param orderNo             订单号
     * @param shopAccount         商户账号
     * @param empCode             员工编号
     * @param empName             员工名称
     * @param salesShopAccount    销售商户账号
     * @param salesShopName       销售商户名称
     * @param detectionTeamMember 组队检测数据
     */
    public static void check(Activity activity, String callBack,
                             String consultId, String orderNo, String shopAccount,
                             String empCode, String empName, String salesShopAccount,
                             String salesShopName, String detectionTeamMember) {
        // The argument order differs from this method's parameters: orderNo goes before consultId,
        // and the sales shop pair comes before shopAccount, empCode and empName.
        // detectionTeamMember is passed last, unchanged. The literals "shopName", "0" and
        // "userName" fill fixed slots, so keep their positions if the SDK signature changes.
        CheckSDKUtils.cypCreateNewReport(activity, callBack, orderNo, "shopName", "0",
                consultId, "userName",
                salesShopAccount,
                salesShopName,
                "",
                shopAccount,
                empCode,
                empName,
                detectionTeamMember);
    }

    /**
     * 检测报告草稿
     *
     * @param reportNumber        检测报告号
     * @param consultId           咨询编号
     * @param orderNo             订单号
     * @param shopAccount         商户账号
     * @param empCode             员工编号
     * @param empName             员工名称
     * @param salesShopAccount    销售商户账号
     * @param salesShopName       销售商户名称
     */
    public static void draft(Activity activity, String reportNumber, String consultId,
                             String orderNo, String shopAccount, String empCode,
                             String empName, String salesShopAccount, String salesShopName) {
        // Uses the same argument layout as check, but with the report number where check passes
        // the callback and without team data. Nothing is reported back to the caller.
        CheckSDKUtils.cypdraftReport(activity, reportNumber, orderNo, "shopName", "0",
                consultId, "userName",
                salesShopAccount,
                salesShopName,
                "", shopAccount, empCode, empName);
    }

    /**
     * 取消检测
     *
     * @param callBack
     * @param reportNumber        检测报告号
     * @param consultId           咨询编号
     * @param orderNo             订单号
     * @param shopAccount         商户账号
     * @param empCode             员工编号
     * @param empName             员工名称
     * @param salesShopAccount    销售商户账号
     * @param salesShopName       销售商户名称
     */
    public static void cancelDetection(Activity activity, int callBack, String reportNumber, String consultId,
                                       String orderNo, String shopAccount, String empCode,
                                       String empName, String salesShopAccount, String salesShopName) {
        // One map serves both outcomes. It is filled inside the SDK callback, so it stays empty
        // until the SDK answers.
        Map<String, Object> result = new HashMap<>();
        CheckSDKUtils.cypCancelDetection(activity, reportNumber, orderNo, "shopName", "0", consultId, "userName",
                salesShopAccount,
                salesShopName,
                "", shopAccount, empCode, empName,
                new InterfaceManage.ICallBack<DisguseResponse>() {
                    @Override
                    public void onCallBackSuccess(DisguseResponse disguseResponse) {
                        // A success whose message is "ok" reaches the caller as {success=true,
                        // msg=ok}.
                        result.put("success", true);
                        result.put("msg", disguseResponse.getMsg());
                        // callBack is an int id that Router resolves. It is invoked once for each
                        // SDK callback.
                        Router.invokeCallback(callBack, result);
                    }

                    @Override
                    public void onCallBackFailure(String errorMsg) {
                        // A failure text such as "timeout" yields {success=false, msg=timeout}.
                        // The same map instance is reused, so keys replace earlier values rather
                        // than accumulating.
                        result.put("success", false);
                        result.put("msg", errorMsg);
                        Router.invokeCallback(callBack, result);
                    }
                });
    }

    /**
     * 打开摄像头
     */
    public static void openCheckCamera(int callBack, Activity activity,
                                       List<Map<String, Object>> cameraBeans,
                                       int model, int photoNumber) {
        // Stays null when cameraBeans is null, and that null goes to the SDK as is. An empty input
        // list yields an empty list instead.
        List<CameraBean> list = null;
        if (cameraBeans != null) {
            list = new ArrayList<>();
            for (int i = 0; i < cameraBeans.size(); i++) {
                Map<String, Object> map = cameraBeans.get(i);

                String message = " -> openCheckCamera:" + map;

                // The anonymous TypeToken subclass gives Gson CameraBean as the target type. It is
                // rebuilt on every iteration.
                Type type = new TypeToken<CameraBean>() {
                }.getType();
                // Each map is serialised to JSON and parsed back, so Gson fills CameraBean fields
                // by matching key names.
                String json = NBSGsonInstrumentation.toJson(new Gson(), map);
                list.add((CameraBean) NBSGsonInstrumentation.fromJson(new Gson(), json, type));
            }
        }
        // model, photoNumber and the literal "0" are forwarded unchanged. Results arrive only
        // through the anonymous listener.
        CheckSDKUtils.cypOpenCheckCamera(activity, list, model,
                photoNumber, "0", new InterfaceManage.ICallBackCameraPhotoList() {
                    @Override
                    public void onCameraList(List<CameraBean> cameraBeans, int cameraType) {
                        // A new list, separate from the outer one sent to the SDK, that collects
                        // one map for each returned bean.
                        List<Map<String, Object>> list = new ArrayList<>();
                        // A null or empty bean list still triggers the router callback, with an
                        // empty result list.
                        if (cameraBeans != null && cameraBeans.size() > 0) {
                            for (CameraBean cameraBean : cameraBeans) {
                                String exampleImageAddress = cameraBean.getExampleImageAddress();
                                String photoDesc = cameraBean.getPhotoDesc();
                                String guideAddress = cameraBean.getGuideAddress();
                                String photoOnlyCode = cameraBean.getPhotoOnlyCode();
                                String photoLocalPath = cameraBean.getPhotoLocalPath();
                                String photoNetPath = cameraBean.getPhotoNetPath();
                                String photoLocalSmallPath = cameraBean.getPhotoLocalSmallPath();


                                Map<String, Object> objectMap = new HashMap<>();
                                objectMap.put("exampleImageAddress", exampleImageAddress);
                                objectMap.put("photoDesc", photoDesc);
                                objectMap.put("guideAddress", guideAddress);
                                objectMap.put("photoOnlyCode", photoOnlyCode);
                                objectMap.put("photoLocalPath", photoLocalPath);
                                objectMap.put("photoNetPath", photoNetPath);
                                objectMap.put("photoLocalSmallPath", photoLocalSmallPath);
                                // cameraType comes from the callback argument, not from the bean,
                                // so every map in one delivery carries the same value. For
                                // example, two beans with cameraType 2 give two maps, each holding
                                // cameraType=2.
                                objectMap.put("cameraType", cameraType);

                                list.add(objectMap);
                            }
                        }

                        String message = " -> list:" + NBSGsonInstrumentation.toJson(new Gson(), list);

                        // The caller receives a single-entry map whose "result" key holds the
                        // list. A map from singletonMap cannot be modified.
                        Router.invokeCallback(callBack, Collections.singletonMap("result", list));

                    }


                });
    }

    /**
     * Forwards to cypDeleteReport with the same layout as check, minus the team data.
     */
    public static void deleteCheckBasicInfo(Activity activity, String callBack,
                                            String consultId, String orderNo, String shopAccount,
                                            String empCode, String empName, String salesShopAccount,
                                            String salesShopName) {
        CheckSDKUtils.cypDeleteReport(activity, callBack, orderNo, "shopName", "0",
                consultId, "userName", salesShopAccount, salesShopName,
                "", shopAccount, empCode, empName,
                new InterfaceManage.ICallBack() {
                    // Both listener methods are empty, so neither success nor failure is passed to
                    // Router here.
                    @Override
                    public void onCallBackSuccess(Object o) {

                    }

                    @Override
                    public void onCallBackFailure(String s) {

                    }
                });
    }

    public static void confirmReport(Activity activity, String callBack, String consultId, String orderNo,
                                     String shopAccount, String empCode, String empName, String salesShopAccount,
                                     String salesShopName) {
        // Same layout and empty listener as deleteCheckBasicInfo, sent to cypConfirmReport
        // instead.
        CheckSDKUtils.cypConfirmReport(activity, callBack, orderNo, "shopName",
                "0", consultId, "userName", salesShopAccount, salesShopName,
                "", shopAccount, empCode, empName,
                new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object o) {

                    }

                    @Override
                    public void onCallBackFailure(String s) {

                    }
                });
    }

    public static void carConditionComeUpConflict(Activity activity, String callBack, String consultId,
                                                  String orderNo, String shopAccount, String empCode,
                                                  String empName, String mackNo, boolean controversial,
                                                  String salesShopAccount, String salesShopName) {
        // mackNo and controversial are appended after empName, unchanged.
        CheckSDKUtils.cypControversialReport(activity, callBack, orderNo, "shopName",
                "0", consultId, "userName", salesShopAccount, salesShopName, "", shopAccount, empCode, empName,
                mackNo, controversial);
    }

    public static void completionCheckBasicInfo(Activity activity, String callBack, String consultId,
                                                String orderNo, String shopAccount, String empCode,
                                                String empName, String mackNo, String from,
                                                String salesShopAccount, String salesShopName) {
        // mackNo and from are appended after empName and passed to cypCopyReport.
        CheckSDKUtils.cypCopyReport(activity, callBack, orderNo, "shopName", "0",
                consultId, "userName", salesShopAccount, salesShopName, "", shopAccount, empCode, empName,
                mackNo, from);
    }

    public static void rejectCheckBasicInfo(Activity activity, String callBack, String consultId,
                                            String orderNo, String shopAccount, String empCode,
                                            String empName, String salesShopAccount, String salesShopName) {
        // The trailing literal fills the SDK's last slot; this method takes no caller value for
        // it.
        CheckSDKUtils.cypRejectReport(activity, callBack, orderNo, "shopName",
                "0", consultId, "userName", salesShopAccount, salesShopName,
                "", shopAccount, empCode, empName, "");
    }
}
