/*
 * Text tag row type that accepts every card whose cardType is "sticker".
 */
package com.lanvitor.sysmsglib.adapter.itemtype.StickerType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 纯文本带标签
 */
public class StickerCircleType extends StickerBaseType {

    {
        layoutId = R.layout.msgsdk_msg_text_sticker;
    }

    @Override
    public boolean match(MsgEntity data) {
        // picType is not tested, so square cards match here too.
        return data.cardDef.cardType.equals("sticker");
    }
}
