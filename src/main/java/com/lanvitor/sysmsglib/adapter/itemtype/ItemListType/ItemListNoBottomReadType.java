/*
 * ItemList row for an entity whose isClick is true and whose isShowFooter is false. Each bind
 * takes the cell list from the cache slot for position modulo CACHE_SIZE and grows it when
 * bodyList has more entries than the list has cells. It then fills the cells and reattaches them
 * to the row body in order, painting both texts with stylelib_B3.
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

public class ItemListNoBottomReadType extends ItemListBaseType {
    public ItemListNoBottomReadType(){
        layoutId = R.layout.msgsdk_msg_itemlist_no_bottom_read;
    }
    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);

        // 按位置取模复用子 view 缓存
        int key = position % CACHE_SIZE;

        List<View> itemViews = null;
        // A slot is created only when it is missing. Keys stay below CACHE_SIZE, so once seven
        // slots exist every key finds one. Positions 2 and 9 both map to slot 2 and share its
        // cells.
        if(caches.size() < CACHE_SIZE && caches.get(key) == null){
            itemViews = new ArrayList<>();
            caches.append(key, itemViews);
        }else{
            itemViews = caches.get(key);
        }

        ViewGroup parent = (ViewGroup) holder.body;
        parent.removeAllViews();
        for (int i = 0; i < entity.cardDef.bodyList.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyList[i];
            // This is true only when no cell exists at index i. With two cached cells and three
            // entries, only index 2 inflates.
            if(itemViews.size() - 1 < i){
                View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_list_block, parent, false);
                itemViews.add(itemView);
            }
            TextView tv_left = itemViews.get(i).findViewById(R.id.tv_left);
            TextView tv_right = itemViews.get(i).findViewById(R.id.tv_right);
            setTextWithMapData(hash, "name", tv_left);
            setTextWithMapData(hash, "value", tv_right);
            // The color is set on every bind because the same cached cells are filled again for
            // other positions.
            tv_left.setTextColor(context.getResources().getColor(R.color.stylelib_B3));
            tv_right.setTextColor(context.getResources().getColor(R.color.stylelib_B3));

            View view = itemViews.get(i);
            // A shared cell may still sit in another row's body, and addView on a view that has a
            // parent throws, so the cell is detached first.
            if(view.getParent() != null && view.getParent() instanceof ViewGroup){
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        return item.cardDef.cardType.equals("itemList") && item.isClick && !item.cardDef.isShowFooter;
    }
}
