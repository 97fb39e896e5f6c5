/*
 * Handles push broadcasts. Every intent is first handed to MessageUtil, and then the action
 * decides what else happens. Only a notification tap does further work: it reads the JSON extra,
 * parses it into a MessageExtra and opens that object's protocol string through the router.
 */
package com.belmera.project.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belmera.base.libs.utils.GsonUtil;
import com.belmera.project.message.MessageUtil;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.sysmsglib.entity.MessageExtra;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "PushReceiverTest";

    public static final String PUSHGATHER = "getui_gather_car";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before any action check, so MessageUtil sees every intent this receiver gets,
        // whatever its action.
        MessageUtil.onReceive(context, intent);
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 收到通知时不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {  //点击推送信息触发


            process(bundle, context);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            intent.getStringExtra("cn.jpush.android.REGISTRATION_ID");
        }
    }

    private void process(Bundle bundle, Context context) {
        String json = bundle.getString("cn.jpush.android.EXTRA");
        // Processing stops at the first missing piece: an empty extra, a payload that parses to
        // null, or an empty protocol.
        if (TextUtils.isEmpty(json)) return;
        MessageExtra notice = GsonUtil.GsonToBean(json, MessageExtra.class);
        if (notice == null) {
            return;
        }
        String url = notice.getProtocol();
        if (TextUtils.isEmpty(url)) return;
        // Any exception from routing is caught here and does not propagate out of onReceive.
        try {
            Router.start(context,url);
        }catch (Exception e){

        }
    }

}
