/*
 * Base for itemList card rows. It inflates the row chosen by layoutId, binds the time, title and
 * right-hand subtitle, and empties the body. It also owns a per-instance cache of cell views,
 * which subclasses key by position modulo CACHE_SIZE.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ItemListType;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

import java.util.List;

public abstract class ItemListBaseType extends AbstractType {


    public int layoutId = R.layout.msgsdk_msg_itemlist;

    /**
     * 控制itemList view缓存个数
     */
    public static int CACHE_SIZE = 7;

    /**
     * Each key maps to the list of name/value cells last used by rows in that slot. The map
     * belongs to this instance, so different itemList types never share cells.
     */
    public SparseArray<List<View>> caches = new SparseArray<>();

    @Override
    public View generateConvertView(LayoutInflater inflater, View parent) {
        View itemView = inflater.inflate(layoutId, null);
        BaseViewHolder holder = new BaseViewHolder();
        handleViewHolder(holder, itemView);
        return itemView;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        holder.tv_time.setText(entity.timeDisplay);
        holder.tv_title.setText(entity.cardDef.title);
        holder.tv_vice_title.setText(entity.cardDef.titleViceRight);
        // 清空子布局
        LinearLayout linearLayout = (LinearLayout) holder.body;
        linearLayout.removeAllViews();
    }
}
