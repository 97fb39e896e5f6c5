package com.lanvitor.sysmsglib;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMsgUnreadRouter {

    /**
     * Sums unread counts across every type returned for the given filter and posts the total to
     * the router callback.
     */
    public static void fetchUnread(String type, int callbackId) {

        SysMsgSdk.getTypesData(null, type, new SysMsgSdk.MsgTypesCallback() {
            @Override
            public void onGetTypesDataSuccess(TypeEntity[] resultTypeList) {
                // A null type list gives no callback at all, so the caller waiting on callbackId
                // gets no reply in that case.
                if (resultTypeList == null) {
                    return;
                }

                int count = 0;
                for (TypeEntity typeEntity : resultTypeList) {
                    count += typeEntity.unReadCount;
                }

                Map<String, Object> result = new HashMap<>();
                result.put("success", true);
                result.put("unreadMessageCount", count);
                Router.invokeCallback(callbackId, result);
            }

            @Override
            public void onGetTypesDataFail(String msg) {

                Map<String, Object> result = new HashMap<>();
                result.put("success", false);
                Router.invokeCallback(callbackId, result);
            }
        });
    }

    public static void fetchDetail(String type, int callbackId) {

        SysMsgSdk.getTypesData(null, type, new SysMsgSdk.MsgTypesCallback() {
            @Override
            public void onGetTypesDataSuccess(TypeEntity[] resultTypeList) {
                if (resultTypeList == null) {
                    return;
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (TypeEntity typeEntity : resultTypeList) {
                    // Capacity 2 is only an initial size hint; the map grows to hold the three
                    // fields.
                    Map<String, Object> entity = new HashMap<>(2);
                    entity.put("code", typeEntity.code);
                    entity.put("name", typeEntity.name);
                    entity.put("unReadCount", typeEntity.unReadCount);
                    data.add(entity);
                }

                Map<String, Object> result = new HashMap<>(2);
                result.put("success", true);
                result.put("data", data);
                Router.invokeCallback(callbackId, result);
            }

            @Override
            public void onGetTypesDataFail(String msg) {

                // Failures report only the flag; the server message is dropped.
                Map<String, Object> result = new HashMap<>();
                result.put("success", false);
                Router.invokeCallback(callbackId, result);
            }
        });
    }

}
