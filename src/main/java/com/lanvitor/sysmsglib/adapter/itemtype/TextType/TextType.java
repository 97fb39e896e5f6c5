/*
 * Renders unread text cards that show a footer; its layout equals TextBaseType's default, and
 * handleData only delegates to super.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 有footer格式的text 未读消息
 */
public class TextType extends TextBaseType {

    public TextType() {
        layoutId = R.layout.msgsdk_msg_no_pic;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity model, Context context, int position) {
        super.handleData(holder, model, context, position);
    }

    @Override
    public boolean match(MsgEntity model) {
        // With TextReadType, TextNoBottomType and TextNoBottomReadType, each text card matches
        // exactly one of the four by its isClick and isShowFooter values.
        return model.cardDef.cardType.equals("text") && !model.isClick && model.cardDef.isShowFooter;
    }
}
