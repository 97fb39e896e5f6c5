/*
 * Renders unread text cards that hide the footer, using the unread no-footer layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 无footer格式的text 未读消息
 */
public class TextNoBottomType extends TextBaseType {

    public TextNoBottomType() {
        layoutId = R.layout.msgsdk_msg_no_pic_no_bottom;
    }

    @Override
    public boolean match(MsgEntity model) {
        // Unread here means isClick is false, and no footer means isShowFooter is false.
        return model.cardDef.cardType.equals("text") && !model.isClick && !model.cardDef.isShowFooter;
    }
}
