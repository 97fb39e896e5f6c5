/*
 * Binds picture-and-text message rows: each subclass picks a layout through layoutId and a match
 * test, and this class inflates that layout and fills time, title, side title, cover and body from
 * the message's card.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;

public abstract class PicTextBaseType extends AbstractType {

    /**
     * Subclasses overwrite this in instance initializers, which run after this field initializer,
     * so generateConvertView inflates the subclass value.
     */
    public int layoutId = R.layout.msgsdk_msg_normal;

    @Override
    public View generateConvertView(LayoutInflater inflate, View view) {
        View layoutView = inflate.inflate(layoutId, null);
        BaseViewHolder viewHolder = new BaseViewHolder();
        // The holder is neither kept nor returned here, so anything that ties it to the view has
        // to happen inside handleViewHolder.
        handleViewHolder(viewHolder, layoutView);
        return layoutView;
    }

    @Override
    public void handleData(final BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        super.handleData(viewHolder, msg, context, position);
        CardEntity cardEntity = msg.cardDef;
        viewHolder.tv_time.setText(msg.timeDisplay);
        viewHolder.tv_title.setText(cardEntity.title);
        viewHolder.tv_vice_title.setText(cardEntity.titleViceRight);
        //显示封面图
        displayCover(cardEntity.bodyPicture, viewHolder.iv_cover);
        viewHolder.tv_msg.setText(cardEntity.bodyText);
    }

}
