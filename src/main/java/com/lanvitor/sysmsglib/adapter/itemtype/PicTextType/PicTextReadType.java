/*
 * Row type for a clicked picture-and-text card that shows its footer, drawn with the read layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import android.content.Context;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 已读的左右图样式公告
 */
public class PicTextReadType extends PicTextBaseType {
    {
        layoutId = R.layout.msgsdk_msg_normal_read;
    }

    @Override
    public void handleData(final BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        // Delegates unchanged, so this type differs from the base only in its layout and its match
        // test.
        super.handleData(viewHolder, msg, context, position);
    }

    @Override
    public boolean match(MsgEntity data) {
        // Clicked and footer on; isBigPic is not tested, so any message accepted here is also
        // accepted by TgcBigPicTextType or TgcPicTextType.
        return data.cardDef.cardType.equals("picText")
                && data.isClick
                && data.cardDef.isShowFooter;
    }

}
