/*
 * Row type for an unclicked picture-and-text card that has no footer; it only swaps in the
 * no-bottom layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 未读的左右图 公告,无底部按钮
 */
public class PicTextNoBottomType extends PicTextBaseType {

    {
        layoutId = R.layout.msgsdk_msg_normal_no_bottom;
    }

    @Override
    public boolean match(MsgEntity data) {
        // Unclicked and footer off; a null cardDef or cardType throws NullPointerException here.
        return data.cardDef.cardType.equals("picText")
                && !data.isClick
                && !data.cardDef.isShowFooter;
    }
}
