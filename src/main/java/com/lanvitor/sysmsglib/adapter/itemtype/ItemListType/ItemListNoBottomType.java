/*
 * ItemList row for an entity whose isClick and isShowFooter are both false. Each bind reuses the
 * cell list cached under position modulo CACHE_SIZE, inflates only the cells that bodyList needs
 * beyond that list, and adds them to the body in entry order. No text color is set.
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

public class ItemListNoBottomType extends ItemListBaseType {


    public ItemListNoBottomType(){
        layoutId = R.layout.msgsdk_msg_itemlist_no_bottom;
    }
    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        // 按位置取模复用子 view 缓存
        int key = position % CACHE_SIZE;
        List<View> itemViews = null;
        // A slot is created only when it is missing and fewer than CACHE_SIZE slots exist.
        // Position 15 maps to key 1 and reuses the cells that position 1 or 8 built.
        if (caches.size() < CACHE_SIZE && caches.get(key) == null) {
            itemViews = new ArrayList<>();
            caches.append(key, itemViews);
        } else {
            itemViews = caches.get(key);
        }

        ViewGroup parent = (ViewGroup) holder.body;
        // The base already emptied the body; cached cells beyond bodyList's length stay in the
        // list but are left unattached.
        parent.removeAllViews();
        for (int i = 0; i < entity.cardDef.bodyList.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyList[i];
            // The list grows by one cell per missing index, so its size never exceeds the largest
            // bodyList seen in this slot.
            if (itemViews.size() - 1 < i) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_list_block, parent, false);
                itemViews.add(itemView);
            }
            TextView tv_left = itemViews.get(i).findViewById(R.id.tv_left);
            TextView tv_right = itemViews.get(i).findViewById(R.id.tv_right);
            setTextWithMapData(hash, "name", tv_left);
            setTextWithMapData(hash, "value", tv_right);

            View view = itemViews.get(i);
            // The cell can still belong to another row's body that shares this slot, and a view
            // that has a parent cannot be added, so it is detached first.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        // For any pair of isClick and isShowFooter values, exactly one of the four itemList types
        // matches; this one takes the pair where both are false.
        return item.cardDef.cardType.equals("itemList") && !item.isClick && !item.cardDef.isShowFooter;
    }
}
