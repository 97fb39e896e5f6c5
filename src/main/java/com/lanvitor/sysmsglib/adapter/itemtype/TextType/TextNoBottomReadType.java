/*
 * Renders text cards that are read and hide the footer, using the read no-footer layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 无footer格式的text已读消息
 */
public class TextNoBottomReadType extends TextBaseType {

    public TextNoBottomReadType() {
        layoutId = R.layout.msgsdk_msg_no_pic_no_bottom_read;
    }

    @Override
    public boolean match(MsgEntity model) {
        // Read here means isClick is true; cardType must be non-null since equals is called on it.
        return model.cardDef.cardType.equals("text") && model.isClick && !model.cardDef.isShowFooter;
    }
}
