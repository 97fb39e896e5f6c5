/*
 * Exposes message-center operations to the router's callback mechanism: building a jump link for a
 * message type, deleting a message type, and listing message types. Both network methods send the
 * current user id from SysMsgSdk's listener and the host app name, enqueue the request so it runs
 * asynchronously, and report back by passing a map to Router.invokeCallback under the caller's
 * callbackId. Every result map carries a boolean "success" key, so callers can check it before
 * reading any other key.
 */
package com.lanvitor.sysmsglib;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.entity.TypeWrapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.network.SysMsgService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

@Instrumented
public class MsgCenterManagerRouter {

    /**
     * Public entry point, also used by getMessageTypeList to build each type's jumpLink.
     */
    public static String generateJumpLink(String type, String title) {
        return generateLink(type,title);
    }

    private static String generateLink(String type, String title){
        return Sdk.getHostInfo().getScheme() + "://open/msgCenterTab?type=" + type + "&title=" + title;
    }

    /**
     * callbackId identifies the caller's waiting callback, which is invoked exactly once, from
     * either onResponse or onFailure.
     */
    public static void deleteMsgType(final int callbackId, String type){
        Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService().delMsgType(SysMsgSdk.getMsgSDKListener().getUserId(), Sdk.getHostInfo().getAppName(),
                type);

        final Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
            @Override
            public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                // Success is decided by the HTTP status alone, with 2xx meaning true; the body is
                // not inspected.
                if (response.isSuccessful()){
                    Router.invokeCallback(callbackId, Collections.singletonMap("success", true));
                }else {
                    Router.invokeCallback(callbackId, Collections.singletonMap("success", false));
                }
            }

            @Override
            public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                Router.invokeCallback(callbackId, Collections.singletonMap("success", false));
            }
        };
        // For a non-null call the instanceof test holds, so the request is enqueued through
        // Retrofit2Instrumentation.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    public static void getMessageTypeList(final int callbackId){
        String userId = SysMsgSdk.getMsgSDKListener().getUserId();
        SysMsgService sysMsgService = ServiceAccessor.getSysMsgService();
        // The second and third arguments are both the host app name; the remaining literal flags
        // and nulls are passed unchanged to SysMsgService.typeList.
        Call<StdResponse<TypeWrapperEntity>> call = sysMsgService.
                typeList(userId, Sdk.getHostInfo().getAppName(), Sdk.getHostInfo().getAppName(), null,
                        false, false, null, true);
        final Callback<StdResponse<TypeWrapperEntity>> callback = new Callback<StdResponse<TypeWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<TypeWrapperEntity>> call, Response<StdResponse<TypeWrapperEntity>> response) {
                StdResponse<TypeWrapperEntity> body = response.body();
                // When there is no body, as on a non-2xx status, the callback gets only success
                // false.
                if (body == null) {
                    Router.invokeCallback(callbackId, Collections.singletonMap("success", false));
                    return;
                }
                // This throws if the body's data is null. A null list is reported as failure
                // together with the body's code.
                TypeEntity[] list = body.getData().list;
                if (list != null){
                    Map<String, Object> code = new HashMap<>();
                    code.put("success", true);
                    List<Map<String,Object>> typeList = new ArrayList<>();
                    // Each type becomes a map with code, jumpLink, name, unReadCount and icon. The
                    // map is added to typeList before it is filled, which works because the list
                    // holds the same reference. An empty array still gives success true with an
                    // empty list.
                    for (TypeEntity typeEntity : list) {
                        Map<String, Object> aType = new HashMap<>();
                        typeList.add(aType);
                        aType.put("code", typeEntity.code);
                        aType.put("jumpLink", generateJumpLink(typeEntity.code, typeEntity.name));
                        aType.put("name", typeEntity.name);
                        aType.put("unReadCount", typeEntity.unReadCount);
                        aType.put("icon", typeEntity.icon);
                        TypeEntity.LatestMessage latestMessage = typeEntity.latestMessage;
                        // latestMessage is included only when it is present, so callers must treat
                        // that key as optional.
                        if (latestMessage != null){
                            Map<String, Object> latest = new HashMap<>();
                            latest.put("content", latestMessage.content);
                            latest.put("timeDisplay", latestMessage.timeDisplay);
                            latest.put("timestamp", latestMessage.timestamp);
                            aType.put("latestMessage", latest);
                        }
                    }
                    code.put("list", typeList);
                    Router.invokeCallback(callbackId, code);
                }else {
                    Map<String, Object> code = new HashMap<>();
                    code.put("success", false);
                    code.put("code", body.getCode());
                    Router.invokeCallback(callbackId, code);
                }
            }

            @Override
            public void onFailure(Call<StdResponse<TypeWrapperEntity>> call, Throwable t) {
                Map<String, Object> code = new HashMap<>();
                code.put("success", false);
                // Only a BizFailureException whose biz data is a StdResponse adds a code; other
                // errors, such as I/O failures, report success false without one.
                if (t instanceof BizFailureException){
                    BizFailureException exc = (BizFailureException) t;
                    if (exc.getBizData() instanceof StdResponse){
                        StdResponse response = (StdResponse) exc.getBizDataCast();
                        code.put("code", response.getCode());
                    }
                }
                Router.invokeCallback(callbackId, code);
            }
        };
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }
}
