/*
 * Picture-block card for unclicked entries whose card shows the footer. Its layout is the same as
 * the base default, and handleData adds nothing beyond the base binding.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicBlockType extends PicBlockBaseType{

    public PicBlockType(){
        super();
        layoutId = R.layout.msgsdk_msg_pic_block;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);


    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        // The only picBlock combination with isClick false and the footer shown.
        return msgEntity.cardDef.cardType.equals("picBlock") && !msgEntity.isClick && msgEntity.cardDef.isShowFooter;
    }
}
