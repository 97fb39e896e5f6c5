/*
 * Base for picItemList cards whose body list starts with a header entry followed by item entries.
 * The header, bodyList[0], supplies the picture for iv_cover and the description for tv_title, and
 * a click on the title opens its link. Subclasses then fill body with one view per remaining
 * entry. They take those views from caches, whose slots are keyed by position modulo CACHE_SIZE,
 * and inflate more when a slot runs short.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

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

import java.util.List;

/**
 * 内容为多张图片加text的消息布局
 */
@Instrumented
public abstract class PicItemListBaseType extends AbstractType {
    /**
     * Shared by every row this instance binds. Each slot holds the fragment views built so far, so
     * rows whose positions differ by CACHE_SIZE reuse the same views, e.g. positions 2 and 9.
     */
    public SparseArray<List<View>> caches = new SparseArray<>();
    public int layoutId  = R.layout.msgsdk_msg_pic_itemlist_no_bottom;
    /**
     * Static, so the slot count is the same for every subclass instance.
     */
    public static int CACHE_SIZE = 7;

    @Override
    public void afterBasicInitial(final Context context, BaseViewHolder viewHolder, View convertView,
                                  final MsgEntity msgEntity, final int position) {
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PicItemListBaseType.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the header entry's link is used here; item views get their own listeners.
                String link = getLinkfromBodyList(msgEntity.cardDef.bodyList[0], "link");
                if (link != null) {
                	SysMsgSdk.getMsgSDKListener().onHandleProtocol(context,link);
                    if (!StringUtils.isBlank(msgEntity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, msgEntity.traceId, null);
                    }
                    // onItemClickListener is told only when a link was found, and only after the
                    // protocol and log calls.
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(v,msgEntity);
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
        handleViewHolder(new BaseViewHolder(), convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);
        viewHolder.tv_time.setText(msgInfo.timeDisplay);
        displayImageWithMapData(msgInfo.cardDef.bodyList[0], "picture", viewHolder.iv_cover);
        // The header description goes into tv_title, and body is then emptied so the subclass adds
        // its item views from scratch.
        setTextWithMapData(msgInfo.cardDef.bodyList[0], "description", viewHolder.tv_title);
        ((LinearLayout) viewHolder.body).removeAllViews();

    }
}
