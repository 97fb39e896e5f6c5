/*
 * Picture-block card for clicked entries whose card hides the footer; it differs from the base
 * only in its layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicBlockNoBottomReadType extends PicBlockBaseType{

    public PicBlockNoBottomReadType(){
        super();
        layoutId = R.layout.msgsdk_msg_pic_block_no_bottom_read;
    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        // Together the four picBlock types split on the two flags isClick and isShowFooter, one
        // type per combination.
        return msgEntity.cardDef.cardType.equals("picBlock") && msgEntity.isClick && !msgEntity.cardDef.isShowFooter;
    }
}
