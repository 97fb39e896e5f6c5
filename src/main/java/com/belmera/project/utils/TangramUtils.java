/*
 * Defines a share-panel extra action that opens the puzzle screen for the car being shared. When
 * tapped, onClick reads the container's extra JSON. It logs a stat event only when that JSON says
 * the share came from the car detail page. It then routes to "tangram"/"open" with the car id. The
 * operation type constant carries the same name string and icon resources that the action's
 * getters return, so the two stay in step.
 */
package com.belmera.project.utils;

import com.belmera.project.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

import java.util.HashMap;
import java.util.Map;

public class TangramUtils {
    public static final String OPERATION_TYPE_TANGRAM = "DFCVehiclesPuzzleVC";
    public static final ShareOperationType SHARE_OPERATION_TYPE_TANGRAM = new ShareOperationType(OPERATION_TYPE_TANGRAM,
            R.string.operation_share_tangram, R.mipmap.icon_operation_share_tangram);
    /**
     * 操作：拼图
     */
    public static final PureShareSDK.ExtraAction TANGRAM_ACTION = new PureShareSDK.ExtraAction() {
        @Override
        public boolean onClick(ShareCarViewContainer container) {
            String extraDataJson = container.getParam().getExtraDataJson();
            if (extraDataJson != null) {
                Gson gson = new Gson();
                try {
                    // Any parse failure lands in the empty catch below, so bad JSON only skips the
                    // stat event and never blocks navigation.
                    Map<String, Object> map = (Map<String, Object>) NBSGsonInstrumentation.fromJson(gson, extraDataJson,
                            new TypeToken<Map<String, Object>>() {
                            }.getType());
                    if (map != null) {
                        Object o = map.get("enterType");
                        // The instanceof check also rejects null, so a missing enterType key logs
                        // nothing.
                        if (o instanceof String && o.equals("CarDetail")) {
                            MobStat.onEvent("APP_ERP_CAR-DETAIL_PUZZLE");
                        }
                    }
                } catch (Exception e) {
                }
            }
            String carId = container.getParam().getCarId();
            Map<String, Object> carInfo = new HashMap<>();
            carInfo.put("carId", carId);

            // Runs whether or not the JSON was present or parsed; a null car id is still put into
            // the map as a null value.
            RouteIntent routeIntent = RouteIntent.createWithParams("tangram", "open", carInfo);
            Router.start(container.getContext(), routeIntent);
            return false;
        }

        @Override
        public int getImageResId() {
            return R.mipmap.icon_operation_share_tangram;
        }

        @Override
        public int getNameResId() {
            return R.string.operation_share_tangram;
        }
    };

}
