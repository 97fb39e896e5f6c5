/*
 * picItemList card for entries not yet clicked when isBodyListLengthEqualOne holds; it sets the
 * same layout as the base default.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public class PicItemListSingleType extends PicItemListSingleBaseType {

    public PicItemListSingleType() {
        super();
        layoutId = R.layout.msgsdk_msg_pic_itemlist_single;
    }

    @Override
    public boolean match(MsgEntity msgEntity) {
        return msgEntity.cardDef.cardType.equals("picItemList") && !msgEntity.isClick && isBodyListLengthEqualOne(msgEntity);
    }
}
