/*
 * Block row for an entity whose isClick is false and whose isShowFooter is true, drawn with
 * msgsdk_msg_block. Each bind rebuilds the cell container with one cell per bodyBlock entry and
 * colors each cell with that entry's blockColor.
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
 * 未读
 * cardType block
 * isClick is false
 * isShowFooter is true;
 */

public class BlockType extends BlockBaseType {


    public BlockType() {
        // This assigns the same layout the base initializer already holds, so the row looks as it
        // would with the default.
        layoutId = R.layout.msgsdk_msg_block;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        for (int i = 0; i < entity.cardDef.bodyBlock.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyBlock[i];
            View itemView = LayoutInflater.from(context).inflate(R.layout.msgsdk_item_msg_block, holder.ll_block_container, false);
            TextView tv_block_text = itemView.findViewById(R.id.tv_block_text);
            TextView tv_block_footer = itemView.findViewById(R.id.tv_block_footer);
            setTextWithMapData(hash, "blockText", tv_block_text);
            setTextWithMapData(hash, "blockFooter", tv_block_footer);
            // The tint runs after the text is set and affects both the text and the footer, the
            // same step BlockNoBottomType takes.
            setTextColorWithMapData(hash, "blockColor", tv_block_text, tv_block_footer);
            holder.ll_block_container.addView(itemView);
        }
    }

    @Override
    public boolean match(MsgEntity item) {
        // The false isClick makes this the unread counterpart of BlockReadType.
        return item.cardDef.cardType.equals("block") && !item.isClick && item.cardDef.isShowFooter;
    }
}
