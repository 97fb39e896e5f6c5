/*
 * Picture-block card for entries not yet clicked whose card hides the footer, drawn with its own
 * no-bottom layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicBlockNoBottomType extends PicBlockBaseType{

    public PicBlockNoBottomType(){
        super();
        layoutId = R.layout.msgsdk_msg_pic_block_no_bottom;

    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        return msgEntity.cardDef.cardType.equals("picBlock") && !msgEntity.isClick && !msgEntity.cardDef.isShowFooter;
    }
}
