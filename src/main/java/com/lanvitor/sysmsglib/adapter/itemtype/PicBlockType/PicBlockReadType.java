/*
 * Picture-block card for clicked entries whose card shows the footer. It uses the read layout and
 * binds exactly as the base class does, since its handleData only delegates.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicBlockReadType extends PicBlockBaseType{

    public PicBlockReadType(){
        super();
        layoutId = R.layout.msgsdk_msg_pic_block_read;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);

    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        // Unlike PicBlockNoBottomReadType, this one needs isShowFooter to be true.
        return msgEntity.cardDef.cardType.equals("picBlock") && msgEntity.isClick && msgEntity.cardDef.isShowFooter;
    }
}
