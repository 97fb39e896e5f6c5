/*
 * Row type for a clicked picture-and-text card that has no footer; it only swaps in the no-bottom
 * read layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 已读，无底部按钮
 */
public class PicTextNoBottomReadType extends PicTextBaseType {
    {
        layoutId = R.layout.msgsdk_msg_normal_no_bottom_read;
    }

    @Override
    public boolean match(MsgEntity data) {
        // Clicked and footer off: one of four cells over isClick and isShowFooter that the PicText
        // subclasses split between them.
        return data.cardDef.cardType.equals("picText")
                && data.isClick
                && !data.cardDef.isShowFooter;
    }
}
