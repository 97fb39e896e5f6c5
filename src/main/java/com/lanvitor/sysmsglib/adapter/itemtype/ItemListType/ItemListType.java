/*
 * ItemList row for an entity whose isClick is false and whose isShowFooter is true, drawn with the
 * default itemList layout. Each bind reuses the cached cells for the slot position modulo
 * CACHE_SIZE, inflating extra cells only when bodyList is longer than that list. It fills each
 * cell's name and value and attaches the cells to the body in entry order, with no text color
 * change.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 未读
 * cardType itemList
 * isClick is false
 * isShowFooter is true;
 */

public class ItemListType extends ItemListBaseType {

    public ItemListType() {
        layoutId = R.layout.msgsdk_msg_itemlist;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        // 按位置取模复用子 view 缓存
        int key = position % CACHE_SIZE;
        List<View> itemViews = null;
        // A slot is added only when its key is absent, so the cache never holds more than
        // CACHE_SIZE lists. Position 10 maps to key 3 and reuses that list.
        if (caches.size() < CACHE_SIZE && caches.get(key) == null) {
            itemViews = new ArrayList<>();
            caches.append(key, itemViews);
        } else {
            itemViews = caches.get(key);
        }

        ViewGroup parent = (ViewGroup) holder.body;
        parent.removeAllViews();
        for (int i = 0; i < entity.cardDef.bodyList.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyList[i];
            // Cells are added one per missing index. With an empty list and two entries, index 0
            // and index 1 each inflate a cell.
            if (itemViews.size() - 1 < i) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_list_block,
                        parent, false);
                itemViews.add(itemView);
            }
            TextView tv_left = itemViews.get(i).findViewById(R.id.tv_left);
            TextView tv_right = itemViews.get(i).findViewById(R.id.tv_right);
            setTextWithMapData(hash, "name", tv_left);
            setTextWithMapData(hash, "value", tv_right);

            View view = itemViews.get(i);
            // A cell shared through the slot may still hang under another row's body, and addView
            // rejects a view with a parent, so it is detached first.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        // This is the unread counterpart of ItemListReadType, differing from it only in requiring
        // isClick to be false.
        return item.cardDef.cardType.equals("itemList") && !item.isClick && item.cardDef.isShowFooter;
    }
}
