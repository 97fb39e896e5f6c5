/*
 * Opens the router's "captureMedia" module with picking, video and watermark options, and reports
 * the outcome through the router callback keyed by requestCode. No argument is validated, so there
 * is no MISSING_PARAMETER path. The module's answer is judged only by whether it carries an
 * "error" entry.
 */
package com.lanvitor.android.sdk.morty.photo;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.photo.constant.ResponseCode;
import com.lanvitor.android.sdk.morty.photo.util.DataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * photo sdk <br>
 * 使用该 photoSDK 选取、拍摄图片或视频
 */
public class PickImageRouter {

    /**
     * old method and module
     */
    private static final String OLD_METHOD_NAME = "open";
    /**
     * These constants form the route used below; method "open" on module "captureMedia".
     */
    private static final String OLD_MODULE_NAME = "captureMedia";

    /**
     * Despite the method name, it opens the "captureMedia" route and does not browse.
     */
    public static void browsePhoto(final Context mAcivity, final int requestCode,
                                   Integer maxPicCount,
                                   Integer startNum,
                                   Integer maxVideoNum,
                                   Integer startVideoNum,
                                   String type,
                                   String pickerType,
                                   Integer needEdit,
                                   Integer supportVideo,
                                   Long videoMaxDuration,

                                   String waterMark,
                                   Integer templateType,
                                   String[] templateArray,
                                   String[] templateArrayV,
                                   String[] templateArrayH,
                                   String waterMarkImage,
                                   Boolean saveAlbum,
                                   String takePicProtocol,
                                   String albumProtocol
    ) {

        // There are eighteen possible entries. Scalar options are put even when null, while the
        // three template arrays are added only when non-null. A null array therefore leaves its
        // key absent rather than mapped to null.
        Map<String, Object> params = new HashMap<>(30);
        params.put("maxPicCount", maxPicCount);
        params.put("startNum", startNum);
        params.put("maxVideoNum", maxVideoNum);
        params.put("startVideoNum", startVideoNum);
        params.put("type", type);
        params.put("pickerType", pickerType);
        params.put("needEdit", needEdit);
        params.put("supportVideo", supportVideo);
        params.put("videoMaxDuration", videoMaxDuration);


        params.put("waterMark", waterMark);
        params.put("templateType", templateType);
        if (templateArray != null) {
            params.put("templateArray", templateArray);
        }
        if (templateArrayV != null) {
            // The vertical and horizontal arrays go under keys ending in "Android"; the plain
            // array keeps its own name.
            params.put("templateArrayVAndroid", templateArrayV);
        }

        if (templateArrayH != null) {
            params.put("templateArrayHAndroid", templateArrayH);
        }
        params.put("waterMarkImage", waterMarkImage);
        params.put("saveAlbum", saveAlbum);
        params.put("takePicProtocol", takePicProtocol);
        params.put("albumProtocol", albumProtocol);
        //调用选取拍摄SDK
        Router.parse(RouteIntent.createWithParams(OLD_MODULE_NAME, OLD_METHOD_NAME, params))
                .call(mAcivity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // Any non-null "error" value counts as failure, whatever its type. The
                        // full map is passed back in both branches.
                        if (map.get("error") != null) {
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PROTOCOL_ERROR, "按钮协议执行失败", map));
                        } else {
                            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "选取成功", map));
                        }
                    }
                });

    }

}
