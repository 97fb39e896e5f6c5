/*
 * Renders read text cards whose footer is shown, using the read layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 已读消息
 */
public class TextReadType extends TextBaseType {

    public TextReadType() {
        layoutId = R.layout.msgsdk_msg_no_pic_read;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity model, Context context, int position) {
        // Only delegates, so binding is exactly TextBaseType.handleData.
        super.handleData(holder, model, context, position);
    }

    @Override
    public boolean match(MsgEntity model) {
        // Covers the isClick-true, footer-shown combination of a text card.
        return model.cardDef.cardType.equals("text") && model.isClick && model.cardDef.isShowFooter;
    }
}
