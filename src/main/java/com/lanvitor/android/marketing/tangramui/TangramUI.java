/*
 * Provides two entry points. One sends tracking events to the "DataEmbedding" router target with a
 * type id and a JSON string of parameters. The other registers element managers with ParseBridge,
 * which either sets up the built-in set or adds a single custom manager.
 */
package com.lanvitor.android.marketing.tangramui;

import com.google.gson.Gson;
import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramui.background.DynamicRootElementManager;
import com.lanvitor.android.marketing.tangramui.image.ImageElementManager;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementManager;
import com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElementManager;
import com.lanvitor.android.marketing.tangramui.text.TextElementManager;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.HashMap;
import java.util.Map;

public class TangramUI {

    /**
     * Sends the event with no extra parameters; the two-argument form turns the null into an empty
     * map.
     */
    public static void bury(String typeId) {
        bury(typeId, null);
    }

    /**
     * 添加埋点
     * @param typeId  埋点类型id
     * @param vals  埋点所需参数的键值对
     */
    public static void bury(String typeId, Map<String, String> vals) {

        // Every Throwable, including a failure to build or send the call, is caught and printed,
        // so tracking never throws into the caller.
        try {
            IntellijCall intellijCall = IntellijCall
                    .create("DataEmbedding", "open")
                    .put("typeId", typeId);
            // With a null map, "vals" is sent as "{}" rather than "null".
            if (vals == null) {
                vals = new HashMap<>();
            }
            intellijCall.put("vals",  new Gson().toJson(vals));
            intellijCall.call();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //注册默认SDK提供的Element
    public static void registerDefaultViewManagers() {
        //固定注册的element
        registerElementManager(new DynamicRootElementManager());
        registerElementManager(new TextElementManager());
        registerElementManager(new ImageElementManager());

        registerElementManager(new CarImageElementManager());

        registerElementManager(new TernaryOperatorElementManager());

    }

    /**
     * Forwards to ParseBridge, so callers can add their own managers next to the defaults.
     */
    public static void registerElementManager(ElementManager elementManager) {
        ParseBridge.registerViewManager(elementManager);
    }

}
