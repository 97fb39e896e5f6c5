/*
 * Unclicked picItemList card for which isBodyListLengthEqualOne is false. On top of the base
 * header binding, it rebuilds body from bodyList[1] onward, giving each entry a fragment view from
 * this position's cache slot. It inflates more views when the slot has fewer views than entries,
 * and wires a click that opens the entry's link and logs the traceId. Unlike the read variant, it
 * sets no text colors.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class PicItemListType extends PicItemListBaseType {

    public PicItemListType() {
        super();
        layoutId = R.layout.msgsdk_msg_pic_itemlist_no_bottom;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, final Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);

        final List<View> listViews;
        // Slot index: with CACHE_SIZE 7, positions 3, 10 and 17 all map to slot 3 and share its
        // views.
        int key = position % CACHE_SIZE;
        // A slot is created only when it is missing and the map is not yet full. Once slots 0 to 6
        // all exist, the else branch always finds a list.
        if (caches.size() < CACHE_SIZE && caches.get(key) == null) {//这个if为了加入重用
            listViews = new ArrayList<View>();
            caches.append(key, listViews);
        } else {
            listViews = caches.get(key);
        }
        ViewGroup viewGroup = (ViewGroup) viewHolder.body;
        viewGroup.removeAllViews();
//        bodyList :第一个元素是标题，剩下的元素是图片
        for (int i = 1; i < msgInfo.cardDef.bodyList.length; i++) {
            // The loop skips entry 0, the header already bound by the base class; entry i pairs
            // with cached view i-1.
            final Map<String, Object> item = msgInfo.cardDef.bodyList[i];
            final String traceId = msgInfo.traceId;
            View view;
            ImageView iv_cover;
            TextView tv_msg;
            // A view is inflated only when the slot has fewer than i views, so a slot keeps the
            // most views any of its rows needed. Extra cached views are simply not added back to
            // body.
            if (listViews.size() < i) {
                view = (XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.msgsdk_msg_pic_itemlist_fragment, viewGroup, false));
                listViews.add(view);
            }
            iv_cover = (ImageView) listViews.get(i - 1).findViewById(R.id.iv_cover);
            tv_msg = (TextView) listViews.get(i - 1).findViewById(R.id.tv_msg);
            // Setting a new listener on each bind ties the click to this entry's link and traceId,
            // rather than to a card bound earlier to the same view.
            listViews.get(i - 1).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, PicItemListType.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String link = getLinkfromBodyList(item, "link");
                    if (link != null) {
                    	SysMsgSdk.getMsgSDKListener().onHandleProtocol(context,link);
                        if (!StringUtils.isBlank(traceId)) {
                        	SysMsgSdk.getMsgSDKListener().onLog(context, traceId, null);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            View viewCache = listViews.get(i - 1);
            // Rows sharing a slot share views, so the view can still be attached elsewhere.
            // Removing it first avoids the exception addView throws for a child that already has a
            // parent.
            if (viewCache.getParent() != null && viewCache.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewCache.getParent()).removeView(viewCache);
            }
            viewGroup.addView(viewCache);
            displayImageWithMapData(msgInfo.cardDef.bodyList[i], "picture", iv_cover);
            setTextWithMapData(msgInfo.cardDef.bodyList[i], "description", tv_msg);
        }
    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        return msgEntity.cardDef.cardType.equals("picItemList") && !msgEntity.isClick && !isBodyListLengthEqualOne(msgEntity);
    }
}
