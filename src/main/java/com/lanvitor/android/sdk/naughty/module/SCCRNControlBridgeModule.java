/*
 * React Native module "SCCRNControlBridge" that lets JS hand result data back to native code and
 * close its screen. SCCRNTriggleCallBack converts the JS map into plain Java maps and lists
 * through the two recursive parsers. It passes that data to RNManager under the callback id stored
 * in the launching intent, then publishes a MODULE_EXIT props-history event. SCCRNCloseView only
 * finishes the current activity.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.event.EventDispatcher;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SCCRNControlBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNControlBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private List parseReadableArray(ReadableArray array) {
        // Recursively copies a JS array into an ArrayList: nested arrays and maps become lists and
        // maps, and numbers always become Double. Null elements match no case and are dropped, so
        // the result can be shorter than the input; for example, [1, null, "a"] yields [1.0, "a"].
        if (array == null || array.size() == 0) {
            return new ArrayList();
        }
        List data = new ArrayList(16);
        for (int i = 0; i < array.size(); i++) {

            ReadableType type = array.getType(i);
            switch (type) {
                case Array:
                    data.add(parseReadableArray(array.getArray(i)));
                    break;
                case Boolean:
                    data.add(array.getBoolean(i));
                    break;
                case Map:
                    data.add(parseReadableMap(array.getMap(i)));
                    break;
                case Number:
                    data.add(array.getDouble(i));
                    break;
                case String:
                    data.add(array.getString(i));
                    break;

            }
        }
        return data;
    }

    private Map<String, Object> parseReadableMap(ReadableMap map) {
        // This is the map counterpart of parseReadableArray: a null or key-less map gives an empty
        // map, and keys whose value is Null are left out.
        if (map == null || !map.keySetIterator().hasNextKey()) {
            return new ArrayMap<>(0);
        }

        Map<String, Object> props = new ArrayMap<>(16);
        ReadableMapKeySetIterator itemSetIterator = map.keySetIterator();
        while (itemSetIterator.hasNextKey()) {
            String key = itemSetIterator.nextKey();
            ReadableType type = map.getType(key);
            switch (type) {
                case Array:
                    props.put(key, parseReadableArray(map.getArray(key)));
                    break;
                case Boolean:
                    props.put(key, map.getBoolean(key));
                    break;
                case Map:
                    props.put(key, parseReadableMap(map.getMap(key)));
                    break;
                case Number:
                    props.put(key, map.getDouble(key));
                    break;
                case String:
                    props.put(key, map.getString(key));
                    break;
            }
        }
        return props;
    }


    @Override
    public String getName() {
        return "SCCRNControlBridge";
    }

    @ReactMethod
    public void SCCRNTriggleCallBack(ReadableMap data, Callback callback) {
        // 通过启动页面时传入的回调 id 把数据返回给调用方
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // A missing extra reads as 0, which is still passed to handleData.
            int radarCallbackId = activity.getIntent().getIntExtra("KEY_CALLBACK_ID", 0);

            RNManager.handleData(radarCallbackId, parseReadableMap(data));
            // The history event is published only for SCRNBaseActivity screens, but the data is
            // delivered either way; this method does not invoke callback.
            if (activity instanceof SCRNBaseActivity) {
                PropsHistory history = PropsHistoryUtil.parseRNBaseActivityPropsHistory((SCRNBaseActivity) activity, PropsHistory.OperateType.MODULE_EXIT);
                EventDispatcher.getInstance().publish("TOPIC_PROPS_HISTORY", history);
            }
        }

    }

    @ReactMethod
    public void SCCRNCloseView(ReadableMap readableMap, Callback callback){
        Activity activity = getCurrentActivity();
        // With no current activity the call does nothing; the arguments are not used.
        if (activity != null) {
            activity.finish();
        }
    }

}
