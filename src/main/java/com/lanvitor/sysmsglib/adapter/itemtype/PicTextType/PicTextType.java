/*
 * Row type for an unclicked picture-and-text card that shows its footer, using the base layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 未读的左右图样式公告
 */
public class PicTextType extends PicTextBaseType {
    {
        // Restates the base default, so the result is the same layout either way.
        layoutId = R.layout.msgsdk_msg_normal;
    }

    @Override
    public void handleData(final BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        super.handleData(viewHolder, msg, context, position);
    }

    @Override
    public boolean match(MsgEntity data) {
        // Unclicked and footer on; isBigPic is not tested, so any message accepted here also
        // passes one of the two Tgc match tests.
        return data.cardDef.cardType.equals("picText")
                && !data.isClick
                && data.cardDef.isShowFooter;
    }
}
