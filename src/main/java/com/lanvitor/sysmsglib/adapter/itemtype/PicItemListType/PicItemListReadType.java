/*
 * Clicked picItemList card for which isBodyListLengthEqualOne is false. After the base binding it
 * recolors the title with stylelib_B3, then rebuilds body from bodyList[1] onward. Each entry gets
 * a fragment view, taken from its cache slot or newly inflated, and a click listener that opens
 * that entry's link and logs the traceId. Each entry then shows its picture and description, with
 * the description in the same color.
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
public class PicItemListReadType extends PicItemListBaseType {

    public PicItemListReadType() {
        super();
        layoutId = R.layout.msgsdk_msg_pic_itemlist_no_bottom;
    }

    @Override
    public void handleData(final BaseViewHolder viewHolder, MsgEntity msgInfo, final Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);
        viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.stylelib_B3));
        final List<View> listViews;
        // For example, position 9 maps to slot 2, the same slot as position 2.
        int key = position % CACHE_SIZE;
        // A new list is made only for an empty slot while fewer than CACHE_SIZE slots exist. Since
        // keys run from 0 to CACHE_SIZE-1, once all slots exist every lookup finds one, so
        // listViews is never null.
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
            // Entry i reuses cached view i-1, because entry 0 is the header.
            final Map<String, Object> item = msgInfo.cardDef.bodyList[i];
            final String traceId = msgInfo.traceId;
            View view;
            ImageView iv_cover;
            TextView tv_msg;
            // The list grows by one view per missing index. With four entries and one cached view,
            // i=1 reuses that view and i=2 and i=3 inflate new ones. Inflating against viewGroup
            // without attaching gives the view correct layout params.
            if (listViews.size() < i) {
                view = (XMLParseInstrumentation.inflate(LayoutInflater.from(context), R.layout.msgsdk_msg_pic_itemlist_fragment, viewGroup, false));
                listViews.add(view);
            }
            iv_cover = (ImageView) listViews.get(i - 1).findViewById(R.id.iv_cover);
            tv_msg = (TextView) listViews.get(i - 1).findViewById(R.id.tv_msg);
            // The listener is replaced on each bind so a click uses this entry's item and traceId,
            // not those of an earlier card that shared the view.
            listViews.get(i - 1).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, PicItemListReadType.class);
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
            // A cached view may still sit in another row's body that shares the slot. It must be
            // detached first, because addView rejects a view that already has a parent.
            if (viewCache.getParent() != null && viewCache.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewCache.getParent()).removeView(viewCache);
            }
            viewGroup.addView(viewCache);
            displayImageWithMapData(msgInfo.cardDef.bodyList[i], "picture", iv_cover);
            setTextWithMapData(msgInfo.cardDef.bodyList[i], "description", tv_msg);
            tv_msg.setTextColor(context.getResources().getColor(R.color.stylelib_B3));
        }

    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        return msgEntity.cardDef.cardType.equals("picItemList") && msgEntity.isClick && !isBodyListLengthEqualOne(msgEntity);

    }
}
