/*
 * Handles taps on a message card's body link and footer link by passing the chosen link to the SDK
 * listener. Both handlers first call markRead. On the first tap of an entity, markRead flags the
 * entity as clicked and reports the click to the message service asynchronously. It then logs a
 * card event for one host app name. SysMsgSdk.getLinkCompatibility() chooses the link field: the
 * temporary link in compatibility mode, otherwise the regular link. A handler returns true only
 * after a non-empty link is handed to onHandleProtocol, and it also logs a trace id when one is
 * present.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.entity.MsgMapperEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 消息按钮点击事件包装接口
 */
@Instrumented
public class MsgClickEventHandlerImpl implements MsgClickEventHandler {
    private final String TAG = "MsgClickEventHandler";

    /**
     * Does nothing without an entity or a listener. The clicked flag is set before the request is
     * sent, so later taps on the same entity skip the server call. The card log further down has
     * no such once-only guard.
     */
    private void markRead(final Context activity, MsgMapperEntity entity) {
        if (entity == null || SysMsgSdk.getMsgSDKListener() == null) {
            return;
        }

        if (!entity.isClick()) {
            entity.setClick(true);
            // 调用接口 更新点击 状态
            Call<StdResponse<Void>> call = ServiceAccessor.getSysMsgService()
                    .markMessage(
                                SysMsgSdk.getMsgSDKListener().getUserId(),
                                entity.getMessageId(),
                                Sdk.getHostInfo().getAppName(),
                                null, null, true);

            // Outcomes are not acted on: a success does nothing, and a non-business failure only
            // prints its stack trace.
            Callback<StdResponse<Void>> callback = new Callback<StdResponse<Void>>() {
                @Override
                public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                    if (t instanceof BizFailureException) {
                        ((StdResponse) ((BizFailureException) t).getBizDataCast()).getMsg();
                    } else {
                        t.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {

                }
            };
            if (!(call instanceof Call)) {
                call.enqueue(callback);
            } else {
                Retrofit2Instrumentation.enqueue(call, callback);
            }
        }

        MsgMapperEntity.Footer footer = entity.getFooter();
        String bodyLink = entity.getBodyLink();
        // With no footer the card log is skipped, even when the entity has a body link.
        if (footer == null) {
            return;
        }
        String link = footer.getLink();
        // The logged protocol falls back from body link to footer link to footer temporary link.
        // For example, a null body link and a null footer link log the footer's linkTemporary.
        if (bodyLink == null) {
            bodyLink = link == null ? footer.getLinkTemporary() : link;
        }
        Map<String, String> params = new HashMap<>();
        params.put("receiver_id", entity.getUserId());
        params.put("protocol", bodyLink);
        params.put("name", entity.getTitle());
        // TextUtils.equals also accepts a null app name, which simply fails the match.
        if (TextUtils.equals(Sdk.getHostInfo().getAppName(), "cheniu")) {
            SysMsgSdk.getMsgSDKListener().onLog(activity, "CHENIU_MESSAGE_SYSTEM_CARD", params);
        }
    }

    @Override
    public boolean handleBodyLink(Context activity, MsgMapperEntity entity) {
        // Marked read when a listener is set, even when nothing is handled.
        markRead(activity, entity);

        if (SysMsgSdk.getMsgSDKListener() != null) {
            // 兼容模式下使用 linkTemporary，否则使用 link
            boolean linkCompatibility = SysMsgSdk.getLinkCompatibility();
            // Compatibility mode reads only bodyLinkTemporary. A blank value falls through to
            // return false without trying bodyLink.
            if (linkCompatibility) {
                if (!StringUtils.isBlank(entity.getBodyLinkTemporary())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(activity, entity.getBodyLinkTemporary());

                    // The trace id is logged only after the protocol has been handed off, and it
                    // is sent with no extra params.
                    if (!StringUtils.isBlank(entity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(activity, entity.getTraceId(), null);
                    }

                    return true;
                }
            } else {
                if (!StringUtils.isBlank(entity.getBodyLink())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(activity, entity.getBodyLink());

                    if (StringUtils.isBlank(entity.getTraceId())) {
                        // 没有点击日志，则不上报
                    } else {
                        SysMsgSdk.getMsgSDKListener().onLog(activity, entity.getTraceId(), null);
                    }

                    return true;
                }
            } // end 兼容性&调整适配
        }

        // Reached when there is no listener or when the link for the active mode is blank; false
        // tells the caller the link was not handled.
        return false;
    }

    @Override
    public boolean handleFooterLink(Context activity, MsgMapperEntity entity) {
        // The tap is marked as a click before the footer is examined, even when the footer has no
        // usable link.
        markRead(activity, entity);

        if (SysMsgSdk.getMsgSDKListener() != null) {
            MsgMapperEntity.Footer footer = entity.getFooter();

            // 兼容模式下使用 linkTemporary，否则使用 link
            boolean linkCompatibility = SysMsgSdk.getLinkCompatibility();
            if (linkCompatibility) {
                // The footer is null-checked because a card without a footer leaves getFooter
                // null.
                if (footer != null && !StringUtils.isBlank(footer.getLinkTemporary())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(activity, footer.getLinkTemporary());

                    if (!StringUtils.isBlank(entity.getTraceId())) {
                        SysMsgSdk.getMsgSDKListener().onLog(activity, entity.getTraceId(), null);
                    }

                    return true;
                }
            } else {
                if (footer != null && !StringUtils.isBlank(footer.getLink())) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(activity, footer.getLink());

                    if (StringUtils.isBlank(entity.getTraceId())) {
                        // 没有点击日志，则不上报
                    } else {
                        SysMsgSdk.getMsgSDKListener().onLog(activity, entity.getTraceId(), null);
                    }

                    return true;
                }
            } // end 兼容性&调整适配
        }

        return false;
    }
}
