/*
 * Routes external open requests into the multi-picture sharing flow. openMultiPic first stores an
 * optional car type in MultiPicManager. It then works out the tangeche flag from the flag, the
 * boolean and the SDK config, splits a single comma-joined id entry, and starts MultiPicImpl. The
 * private analyzeOpenRouter prefetches single- or multi-car info behind a loading dialog, caches
 * it in MultiPicManager, and then starts the picker or another route.
 */
package com.lanvitor.fengche.lib.multipic.router;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.config.Tgc2bMultiPicConfig;
import com.lanvitor.fengche.lib.multipic.defaultimpl.MultiPicImpl;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.external.IMultiPic;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 多图打开路由
 */
@Instrumented
@NBSInstrumented
public class MultiPicOpenRouter {

    public static final String TAG = "MultiPicOpenRouter";

    /**
     * 新版多图分享入口
     */
    @SuppressWarnings("unchecked")
    public static void openMultiPic(Context context, int routerId, List<String> carIds, Integer flag, Boolean isTangeche, String tangeCheCarphoto, String extData) {
        /*
            扩展数据中带 tangeCheCarType 时设置车型
         */
        if (!TextUtils.isEmpty(extData)) {
            // extData is parsed as a JSON object into a map. Only the tangeCheCarType key is read,
            // and it is read as a string.
            Map<String, Object> map = (Map<String, Object>) NBSGsonInstrumentation.fromJson(new Gson(), extData, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (map.containsKey("tangeCheCarType")) {
                MultiPicManager.getInstance().setCarType((String) map.get("tangeCheCarType"));
            }
        }

        // A non-empty tangeCheCarphoto is set after the extData value, so it wins when both are
        // present.
        if (!TextUtils.isEmpty(tangeCheCarphoto)) {
            MultiPicManager.getInstance().setCarType(tangeCheCarphoto);
        }

        // isTangeche only counts when flag is non-null. For example, flag null with isTangeche
        // true gives false, unless the config check below applies. flag 1 alone gives true.
        boolean isTange = false;
        if (flag != null) {
            if (flag == 1) {
                isTange = true;
            }

            if (isTangeche != null && isTangeche) {
                isTange = true;
            }
        }

        // A Tgc2bMultiPicConfig forces the tangeche flag regardless of the arguments.
        if (MultiPicSDK.getInstance().getConfig() instanceof Tgc2bMultiPicConfig) {
            isTange = true;
        }

        // This check comes after the car type is stored, so an empty id list still leaves that
        // type set.
        if (carIds == null || carIds.isEmpty()) {
            return;
        }

        IMultiPic multiPic = new MultiPicImpl();
        if (carIds.size() == 1) {
            // A single entry such as "12,34" becomes the list ["12", "34"]. An entry without
            // commas is passed on unchanged.
            String[] splitIds = carIds.get(0).split(",");
            if (splitIds.length <= 1) {
                multiPic.start(context, carIds, isTange);
            } else {
                multiPic.start(context, Arrays.asList(splitIds), isTange);
            }
        } else {
            multiPic.start(context, carIds, isTange);
        }
    }

    @Deprecated
    private static void analyzeOpenRouter(final Context context, final List<String> carIds, final boolean isTangeche) {
        if (carIds == null || carIds.isEmpty()) {
            return;
        }

        final IMultiPic multiPic = new MultiPicImpl();
        if (carIds.size() == 1) { // 单车多图
            final FCLoadingDialog loadingDialog = new FCLoadingDialog(context);
            loadingDialog.show();
            MultiPicManager.getInstance().getCarInfoService().onGetSingleCarInfo(carIds.get(0), isTangeche, new DataCallback<CarInfo>() {
                @Override
                public void onSuccess(CarInfo response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // A tangeche car is handed to the duotuHandler route with the original ids.
                    // Other cars are cached before the picker starts, so it can skip its own
                    // fetch.
                    if (response.getIsTangeche() == 1) {
                        IntellijCall.create("duotuHandler", "open")
                                .put("carIds", carIds)
                                .put("isTangeche", isTangeche)
                                .call(context);
                    } else {
                        MultiPicManager.getInstance().clear();
                        MultiPicManager.getInstance().setSingleCarInfo(response);
                        multiPic.start(context, carIds, isTangeche);
                    }

                }

                @Override
                public void onFailure(String msg, Throwable throwable) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else { // 多车多图
            final FCLoadingDialog loadingDialog = new FCLoadingDialog(context);
            loadingDialog.show();
            // The multi-car request is made with an empty token.
            MultiPicManager.getInstance().getCarInfoService().onGetMultiCarsInfo(carIds, isTangeche, "", new DataCallback<MultiCarsInfo>() {
                @Override
                public void onSuccess(MultiCarsInfo response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The manager is cleared before the new info is stored, so state from an
                    // earlier session does not remain.
                    MultiPicManager.getInstance().clear();
                    MultiPicManager.getInstance().setMultiCarsInfo(response);
                    multiPic.start(context, carIds, isTangeche);
                }

                @Override
                public void onFailure(String msg, Throwable throwable) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

}
