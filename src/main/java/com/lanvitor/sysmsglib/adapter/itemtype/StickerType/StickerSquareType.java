/*
 * Text tag row type for sticker cards whose picType is "square", using the square tag layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.StickerType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 纯文本带标签
 */
public class StickerSquareType extends StickerBaseType {

    {
        layoutId = R.layout.msgsdk_msg_text_sticker_square;
    }

    @Override
    public boolean match(MsgEntity data) {
        // The constant comes first, so a null picType just fails the test; any card accepted here
        // is also accepted by StickerCircleType.
        return data.cardDef.cardType.equals("sticker") && "square".equals(data.cardDef.picType);
    }
}
