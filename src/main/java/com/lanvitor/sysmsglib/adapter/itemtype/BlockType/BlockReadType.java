/*
 * Block row for an entity whose isClick and isShowFooter are both true, drawn with the read
 * layout. Each bind adds one freshly inflated cell per bodyBlock entry to the container that the
 * base emptied. It fills blockText and blockFooter and applies no blockColor tint.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.BlockType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

import java.util.Map;

/**
 * 已读
 * cardType block
 * isClick is true
 * isShowFooter is true;
 */

public class BlockReadType extends BlockBaseType {

    public BlockReadType(){
        layoutId = R.layout.msgsdk_msg_block_read;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        // Cells are not cached: a bind with three entries inflates three new cells even if the row
        // showed three before.
        for (int i = 0; i < entity.cardDef.bodyBlock.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyBlock[i];
            View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_msg_block, holder.ll_block_container, false);
            TextView tv_block_text = itemView.findViewById(R.id.tv_block_text);
            TextView tv_block_footer = itemView.findViewById(R.id.tv_block_footer);
            setTextWithMapData(hash, "blockText", tv_block_text);
            setTextWithMapData(hash, "blockFooter", tv_block_footer);
            holder.ll_block_container.addView(itemView);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        // This differs from BlockNoBottomReadType only in requiring isShowFooter to be true.
        return item.cardDef.cardType.equals("block") && item.isClick && item.cardDef.isShowFooter;
    }
}
