/*
 * picItemList card for clicked entries when isBodyListLengthEqualOne holds, drawn with the read
 * layout.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicItemListSingleReadType extends PicItemListSingleBaseType {

    public PicItemListSingleReadType() {
        super();
        layoutId = R.layout.msgsdk_msg_pic_itemlist_single_read;
    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        return msgEntity.cardDef.cardType.equals("picItemList") && msgEntity.isClick && isBodyListLengthEqualOne(msgEntity);
    }
}
