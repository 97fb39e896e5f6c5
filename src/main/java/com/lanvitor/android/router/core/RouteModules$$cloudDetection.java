/*
 * Registers nine routes that forward to static methods of CloudDetectionRouter: check, draft,
 * complete, reject, conflict, deleteDraft, cancelDetection, confirmReport and openPhotoCamera.
 * onAddMethods appends one MethodInfo per route to the list it is given. Each entry holds the
 * route name, a ParamInfo array of parameter names and types, and an invoke override. invoke looks
 * up each argument in the map by that same name, casts it, takes the Activity from the map's null
 * key, calls the target and returns void.class. Map keys must match the ParamInfo names exactly,
 * because a misspelt key just yields null.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.app.yizhihuan.cloud_detection.CloudDetectionRouter;

import java.util.List;
import java.util.Map;

/**
 * Only onAddMethods is overridden. Each call appends all nine entries again, so calling it twice
 * with the same list leaves every route in that list twice.
 */
public class RouteModules$$cloudDetection extends BaseModule {
    /**
     * Fills the caller's list in place and returns nothing. The order of the add calls decides the
     * order of the entries in that list.
     */
    @Override
    public void onAddMethods(List<MethodInfo> methodInfos) {
        // Arguments to MethodInfo, in order: this module, the class whose static method is called,
        // false, void.class (the value invoke returns), the route name check, and nine String
        // parameters from accessToken to extendInfo. The Activity is not listed and comes from the
        // map's null key instead.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "check", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("productId", String.class, false), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false), new MethodInfo.ParamInfo("extendInfo", String.class, false)}) {
            // invoke does no checking of its own. A key absent from the map gives null, which is
            // passed on as is. A value of the wrong runtime type throws ClassCastException at its
            // cast.
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // Values are fetched by key, so their order here only has to follow check's
                // signature. For example, a map holding only null→activity, accessToken→"t1" and
                // carId→"c9" calls check(activity, "t1", null, null, "c9", null, null, null, null,
                // null).
                CloudDetectionRouter.check(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("productId")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                        , (java.lang.String) objectMap.get("extendInfo")
                );
                // The target returns nothing, so void.class is handed back as the result marker.
                return void.class;
            }
        });
        // draft has eight string parameters. It reads reportCode where check reads productId, and
        // it has no extendInfo.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "draft", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, false), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // Forwards the same way as check, with the Activity first and reportCode in the
                // sixth string position.
                CloudDetectionRouter.draft(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // The route is registered as complete but calls completionCheckBasicInfo, so renaming
        // either one leaves the other unchanged. It takes ten strings: the draft set plus
        // productId and copyFlag.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "complete", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("productId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, false), new MethodInfo.ParamInfo("copyFlag", String.class, false), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // productId comes before reportType here, the reverse of check. Both the ParamInfo
                // array and this call follow completionCheckBasicInfo's order.
                CloudDetectionRouter.completionCheckBasicInfo(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("productId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("copyFlag")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // reject calls rejectCheckBasicInfo. Its parameter list is identical to draft's, including
        // the false flags.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "reject", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, false), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                CloudDetectionRouter.rejectCheckBasicInfo(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // Nine parameters are strings, but isToBeConfirmed is declared as boolean.class.
        // reportH5URL appears in no other route in this module.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "conflict", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, false), new MethodInfo.ParamInfo("reportH5URL", String.class, false), new MethodInfo.ParamInfo("isToBeConfirmed", boolean.class, false), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // isToBeConfirmed is cast to Boolean. If the key is missing, null is passed, and
                // whether that is accepted depends on carConditionComeUpConflict's parameter type.
                CloudDetectionRouter.carConditionComeUpConflict(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("reportH5URL")
                        , (java.lang.Boolean) objectMap.get("isToBeConfirmed")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // deleteDraft calls deleteCheckBasicInfo. Its list matches draft's except that reportCode
        // carries true as the third ParamInfo argument.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "deleteDraft", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, true), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                CloudDetectionRouter.deleteCheckBasicInfo(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // cancelDetection is one of the two routes here whose list includes __RouterId__, declared
        // as int.class. reportCode again carries true.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "cancelDetection", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, true), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // __RouterId__ is cast to Integer and passed straight after the Activity. If no id
                // is present in the map, null is passed here.
                CloudDetectionRouter.cancelDetection(
                        (Activity) objectMap.get(null)
                        , (java.lang.Integer) objectMap.get("__RouterId__")
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // confirmReport has the same parameter list as deleteDraft, including true on reportCode,
        // and has no __RouterId__.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "confirmReport", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("accessToken", String.class, false), new MethodInfo.ParamInfo("userCode", String.class, false), new MethodInfo.ParamInfo("shopCode", String.class, false), new MethodInfo.ParamInfo("carId", String.class, false), new MethodInfo.ParamInfo("reportType", String.class, false), new MethodInfo.ParamInfo("reportCode", String.class, true), new MethodInfo.ParamInfo("realName", String.class, false), new MethodInfo.ParamInfo("userTel", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                CloudDetectionRouter.confirmReport(
                        (Activity) objectMap.get(null)
                        , (java.lang.String) objectMap.get("accessToken")
                        , (java.lang.String) objectMap.get("userCode")
                        , (java.lang.String) objectMap.get("shopCode")
                        , (java.lang.String) objectMap.get("carId")
                        , (java.lang.String) objectMap.get("reportType")
                        , (java.lang.String) objectMap.get("reportCode")
                        , (java.lang.String) objectMap.get("realName")
                        , (java.lang.String) objectMap.get("userTel")
                );
                return void.class;
            }
        });
        // openPhotoCamera calls openCheckCamera. It is the only route in this module without
        // string parameters: a List marked true, plus clickPhotoPosition and cameraType as
        // int.class alongside __RouterId__.
        methodInfos.add(new MethodInfo(this, CloudDetectionRouter.class, false, void.class, "openPhotoCamera", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false), new MethodInfo.ParamInfo("list", List.class, true), new MethodInfo.ParamInfo("clickPhotoPosition", int.class, false), new MethodInfo.ParamInfo("cameraType", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> objectMap) {
                // Here the id comes before the Activity, the reverse of cancelDetection. Because
                // values are looked up by key, only this call's own order has to match
                // openCheckCamera.
                CloudDetectionRouter.openCheckCamera(
                        (java.lang.Integer) objectMap.get("__RouterId__")
                        , (Activity) objectMap.get(null)
                        , (java.util.List) objectMap.get("list")
                        , (java.lang.Integer) objectMap.get("clickPhotoPosition")
                        , (java.lang.Integer) objectMap.get("cameraType")
                );
                return void.class;
            }
        });
    }
}
