/*
 * ItemList row for an entity whose isClick and isShowFooter are both true, drawn with the read
 * layout. Each bind looks up the cell list for the slot position modulo CACHE_SIZE, adds cells
 * when bodyList is longer than that list, and fills each cell's name and value. It colors both
 * texts stylelib_B3 and reattaches the cells to the body in order.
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

public class ItemListReadType extends ItemListBaseType {


    public ItemListReadType(){
        layoutId = R.layout.msgsdk_msg_itemlist_read;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        // 按位置取模复用子 view 缓存
        int key = position % CACHE_SIZE;
        List<View> itemViews = null;
        // The slot list is created on first use of its key. With CACHE_SIZE 7, positions 0, 7 and
        // 14 all land on key 0 and share its list.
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
            // A cell is inflated only when index i is past the end of the list. A list of four
            // cells with a three-entry bodyList inflates nothing and leaves the fourth cell
            // unused.
            if (itemViews.size() - 1 < i) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_list_block,
                        parent, false);
                itemViews.add(itemView);
            }
            TextView tv_left = itemViews.get(i).findViewById(R.id.tv_left);
            TextView tv_right = itemViews.get(i).findViewById(R.id.tv_right);
            setTextWithMapData(hash, "name", tv_left);
            setTextWithMapData(hash, "value", tv_right);
            // Both texts are recolored on every bind, so each reused cell carries the read color.
            tv_left.setTextColor(context.getResources().getColor(R.color.stylelib_B3));
            tv_right.setTextColor(context.getResources().getColor(R.color.stylelib_B3));

            View view = itemViews.get(i);
            // A view can have only one parent, and a cell from a shared slot may still be attached
            // to another row, so it is removed from there before addView.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        return item.cardDef.cardType.equals("itemList") && item.isClick && item.cardDef.isShowFooter;
    }
}
