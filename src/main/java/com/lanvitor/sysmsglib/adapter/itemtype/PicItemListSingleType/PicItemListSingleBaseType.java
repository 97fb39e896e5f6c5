/*
 * Shows a picItemList card drawn from its first body entry: the card's title and optional
 * subtitle, plus the cover picture and optional description taken from bodyList[0].
 * afterBasicInitial makes the whole body clickable. A click reads "link" from that same first
 * entry and passes it to the SDK listener's onHandleProtocol; when a traceId is present, it also
 * reports that traceId through onLog. Subclasses choose the layout and decide through match when
 * this card applies.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.util.StringUtils;

import java.util.Map;

/**
 * 内容为一张图片加一些文字的消息布局
 */
@Instrumented
public abstract class PicItemListSingleBaseType extends AbstractType {

    public int layoutId = R.layout.msgsdk_msg_pic_itemlist_single;

    @Override
    public void afterBasicInitial(final Context context, BaseViewHolder viewHolder, View convertView,
                                  final MsgEntity msgEntity, final int position) {
        viewHolder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter calls here and the exit calls at the end bracket the
                // handler, and they run whether or not a link is found.
                MethodInfo.onClickEventEnter(v, PicItemListSingleBaseType.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String link = getLinkfromBodyList(msgEntity.cardDef.bodyList[0], "link");
                // With no link, nothing is opened and nothing is logged.
                if (link != null) {
                	SysMsgSdk.getMsgSDKListener().onHandleProtocol(context,link);
                    if (!StringUtils.isBlank(msgEntity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.traceId, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    @Override
    public View generateConvertView(LayoutInflater mInflater, View convertView) {
        convertView = XMLParseInstrumentation.inflate(mInflater, layoutId, null);
        // A plain BaseViewHolder suffices, as this layout needs no extra view references.
        handleViewHolder(new BaseViewHolder(), convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);
        // Every read below uses bodyList[0], so the array must hold at least one entry.
        Map<String, Object> model = msgInfo.cardDef.bodyList[0];
        viewHolder.tv_time.setText(msgInfo.timeDisplay);
        viewHolder.tv_title.setText(msgInfo.cardDef.title);
        // Both branches set visibility so that a row view reused from a card without a subtitle
        // shows it again; null counts as empty.
        if (TextUtils.isEmpty(msgInfo.cardDef.titleVice)) {
            viewHolder.tv_vice_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_vice_title.setVisibility(View.VISIBLE);
            viewHolder.tv_vice_title.setText(msgInfo.cardDef.titleVice);
        }
        displayImageWithMapData(msgInfo.cardDef.bodyList[0], "picture", viewHolder.iv_cover);

        // The description value is cast to CharSequence, so it must be text or absent; absent or
        // empty hides tv_msg.
        if (TextUtils.isEmpty((CharSequence) model.get("description"))) {
            viewHolder.tv_msg.setVisibility(View.GONE);
        } else {
            viewHolder.tv_msg.setVisibility(View.VISIBLE);
            setTextWithMapData(model, "description", viewHolder.tv_msg);
        }
    }
}
