package com.lanvitor.android.sdk.morty.contact;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.morty.contact.util.DataUtil;
import com.lanvitor.android.sdk.morty.contact.util.GsonUtil;
import com.lanvitor.android.sdk.widget.router.contact.Contact;
import com.lanvitor.android.sdk.widget.router.contact.ContactUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录相关的操作
 */

@Instrumented
@NBSInstrumented
public class ContactRouter {

    /**
     * 获取通讯录，需要自行在 appCtx 做好读取通讯录的权限申请
     *
     * @param activity 运行的环境
     * @param requestCode 唯一标识码
     */
    public static void get(Context activity, final int requestCode) {
        Router.parse("morty://open/getContacts").call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> params) {
                // Any non-null error entry is treated as missing permission, and the whole params
                // map is passed back as data so the caller can see the error.
                if (params.get("error") == null) {
                    //有访问通讯录的权限
                    Object data = params.get("data");
                    if (data instanceof String) {
                        // Each JSON object becomes a raw Map, so its field names are kept as they
                        // appear in the reply.
                        List<Map> list = GsonUtil.parseStringToList(((String)data), Map[].class);
                        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "成功获取通讯录", list));
                    }
                } else {
                    Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.NO_PERMISSION, "没有权限获取通讯录", params));
                }
            }
        });
    }

    /**
     * 存入新的通用录项目。可以存入多个项目
     *
     * @param activity 运行的环境
     * @param requestCode 唯一标识码
     * @param contactsJson 通讯录项目
     */
    public static void save(Context activity, final int requestCode, final String contactsJson) {
        // Only null is rejected here. An empty string reaches Gson, which returns null, and is
        // then rejected below.
        if (contactsJson == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少要存储的内容", null));
            return;
        }

        Gson gson = new Gson();
        //转化为通讯录传过来的list
        List<Contact> contacts;
        try {
            // Malformed JSON is caught and handled like missing input instead of propagating.
            contacts = (List<Contact>) NBSGsonInstrumentation.fromJson(gson, contactsJson, new TypeToken<List<Contact>>(){}.getType());
        } catch (JsonParseException e) {
            contacts = null;
        }
        if (contacts == null) {
            Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.MISSING_PARAMETER, "缺少要存储的内容", null));
            return;
        }
        // The list is sized to the contact count, and one entry is added per contact whatever the
        // save reported.
        List<Map<String, Object>> resultSet = new ArrayList<>(contacts.size());

        for (Contact contact : contacts) {
            String name = contact.getName();
            String phone = contact.getPhone();

            //依次把通讯录项目存入
            int ret = ContactUtils.addContact(activity, name, phone);

            Map<String, Object> map = new HashMap<>(3);
            map.put("name", name);
            map.put("phone", phone);
            map.put("saved", ret);
            resultSet.add(map);
        }

        // SUCCESS is sent even if individual saves report failure, so callers must inspect each
        // saved value.
        Router.invokeCallback(requestCode, DataUtil.generateResult(ResponseCode.SUCCESS, "存储成功", resultSet));
    }

}
