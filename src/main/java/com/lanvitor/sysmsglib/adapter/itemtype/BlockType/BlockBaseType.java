/*
 * Base for block card rows. It inflates the row layout named by layoutId and binds the time, title
 * and right-hand subtitle. Subclasses set layoutId in their constructors and call super.handleData
 * first, because this method empties the cell container that they then fill.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public abstract class BlockBaseType extends AbstractType {

    /**
     * Subclass constructors overwrite this value, since the field initializer runs before their
     * constructor bodies.
     */
    public int layoutId = R.layout.msgsdk_msg_block;

    @Override
    public View generateConvertView(LayoutInflater inflater, View parent) {
        // The row is inflated with a null root, so the parent argument goes unused.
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
        // Clearing here makes each bind rebuild the cells from scratch, so a reused row never
        // keeps the previous message's cells.
        holder.ll_block_container.removeAllViews();
    }
}
