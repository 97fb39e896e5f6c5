/*
 * Block row for an entity whose isClick is true and whose isShowFooter is false, drawn with the
 * no-bottom read layout. Each bind adds one fresh cell per bodyBlock entry and fills it with
 * blockText and blockFooter. Unlike the unread block types, it applies no blockColor.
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

public class BlockNoBottomReadType extends BlockBaseType {


    public BlockNoBottomReadType(){
        layoutId = R.layout.msgsdk_msg_block_no_bottom_read;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity entity, Context context, int position) {
        super.handleData(holder, entity, context, position);
        // The base call has already emptied the container, so an empty bodyBlock leaves it empty.
        // bodyBlock must not be null, since its length is read.
        for (int i = 0; i < entity.cardDef.bodyBlock.length; i++) {
            Map<String, Object> hash = entity.cardDef.bodyBlock[i];
            // attachToRoot is false, so the container's layout params apply while the addView
            // below does the only attaching.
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
        return item.cardDef.cardType.equals("block") && item.isClick && !item.cardDef.isShowFooter;
    }
}
