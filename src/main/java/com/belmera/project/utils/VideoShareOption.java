/*
 * Defines a share-panel extra action that opens the video sharing screen for the current car.
 * onClick first checks the container's extra JSON and records a tracking point only when enterType
 * is "CarDetail". It then makes a router call to the OPERATION_TYPE_VIDEO_SHARE target with action
 * "open", the car id and a fixed appType. The operation type constant and the getters share the
 * same name and icon resources.
 */
package com.belmera.project.utils;

import com.belmera.project.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

import java.util.Map;

public class VideoShareOption {
    public static final String OPERATION_TYPE_VIDEO_SHARE = "SCCVideoShareVC";
    public static final ShareOperationType SHARE_OPERATION_TYPE_VIDEO_SHARE = new ShareOperationType(OPERATION_TYPE_VIDEO_SHARE,
            R.string.operation_share_video, R.mipmap.icon_operation_share_video);
    /**
     * 操作：视频分享
     */
    public static final PureShareSDK.ExtraAction VIDEO_SHARE_ACTION = new PureShareSDK.ExtraAction() {
        @Override
        public boolean onClick(ShareCarViewContainer container) {
            String extraDataJson = container.getParam().getExtraDataJson();
            if (extraDataJson != null) {
                Gson gson = new Gson();
                try {
                    // A parse error is printed and swallowed, so the router call below still runs.
                    Map<String, Object> map = (Map<String, Object>) NBSGsonInstrumentation.fromJson(gson, extraDataJson,
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    if (map != null) {
                        Object o = map.get("enterType");
                        // The instanceof check rejects null as well, so the tracking point fires
                        // only for the exact string "CarDetail".
                        if (o instanceof String && o.equals("CarDetail")) {
                           LuBanBuryPointUtils.buryPoint("APP_CAR-DETAIL_VIDEO");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String carId = container.getParam().getCarId();
            // The same identifier that names the share operation is reused here as the router
            // target.
            IntellijCall.create(OPERATION_TYPE_VIDEO_SHARE, "open")
                    .put("carId", carId)
                    .put("appType" , "mars")
                    .call(container.getContext());
            return false;
        }

        @Override
        public int getImageResId() {
            return R.mipmap.icon_operation_share_video;
        }

        @Override
        public int getNameResId() {
            return R.string.operation_share_video;
        }
    };

}
