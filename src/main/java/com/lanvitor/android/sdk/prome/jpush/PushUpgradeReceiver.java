/*
 * Receives JPush broadcasts and picks out upgrade notices among them. onReceive, or a host app's
 * own receiver through the static handleJPushReceiver, passes the action and extras in. Only the
 * custom-message action goes on to processCustomMessage, which parses the extra JSON and, when its
 * msgType equals the upgrade type, hands the raw message text to Prome.pushUpgrade. The boolean
 * result tells a caller whether the message was consumed.
 */
package com.lanvitor.android.sdk.prome.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.utils.PromeLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方接入极光，负责处理极光消息
 */
public class PushUpgradeReceiver extends BroadcastReceiver {

    private static final String UPGRADE_MSG_TYPE = "99";
    public static final String JSON_OBJ_TYPE_MSG_KEY = "msgType";

    /**
     * 处理JPush消息
     *
     * @param context context
     * @param action  action
     * @param bundle  bundle
     * @return true 代表消息句柄已处理，其他消息句柄不必再处理
     */
    public static boolean handleJPushReceiver(Context context, String action, @NonNull Bundle bundle) {
        // Every other action returns false and leaves the bundle to the caller.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            return processCustomMessage(bundle);
        } else {
            return false;
        }
    }

    /**
     * 处理自定义消息
     *
     * @param bundle bundle
     * @return 解析成功 返回 true，否则返回 false
     */
    private static boolean processCustomMessage(@NonNull Bundle bundle) {
        // Both keys fall back to "{}" when absent, so the empty check below only catches a key
        // that is present with an empty value.
        String extraJson = bundle.getString("cn.jpush.android.EXTRA", "{}");
        String message = bundle.getString("cn.jpush.android.MESSAGE", "{}");
        PromeLog.i("Get Push extra->" + extraJson);
        PromeLog.i("Get Push message->" + message);
        if (TextUtils.isEmpty(extraJson)) {
            return false;
        } else {
            String msgType = null;
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                // isNull is true for a missing key and for JSON null, so msgType stays null in
                // both cases; optString turns a number into text, so {"msgType":99} and
                // {"msgType":"99"} both match the upgrade type.
                if (!jsonObject.isNull(JSON_OBJ_TYPE_MSG_KEY)) {
                    msgType = jsonObject.optString(JSON_OBJ_TYPE_MSG_KEY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.equals(msgType, UPGRADE_MSG_TYPE)) {
                Prome.pushUpgrade(message);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Intents without extras carry no message to parse.
        if (bundle == null) {
            return;
        }
        // The result is dropped here; it matters only to callers of the static method.
        handleJPushReceiver(context, action, bundle);
    }
}
