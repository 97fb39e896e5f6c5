/*
 * Draws picture-and-text cards not flagged isBigPic. Unread rows get a new-message icon before the
 * title, the cover is shown with the shared rounded options only when a picture URL exists, and
 * the footer is shown or hidden by the card's isShowFooter flag.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.ui.CenterImageSpan;

/**
 * 图文类型 - Tgc 消息
 */
public class TgcPicTextType extends AbstractType {

    @Override
    public View generateConvertView(LayoutInflater inflate, View view) {
        View layoutView = inflate.inflate(R.layout.msgsdk_msg_item_msg, null);
        BaseViewHolder viewHolder = new BaseViewHolder();
        handleViewHolder(viewHolder, layoutView);
        return layoutView;
    }

    @Override
    public boolean match(MsgEntity data) {
        // Read state and footer are handled in handleData rather than by separate types.
        return data.cardDef.cardType.equals("picText")
                && !data.cardDef.isBigPic;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        super.handleData(viewHolder, msg, context, position);
        CardEntity cardEntity = msg.cardDef;
        viewHolder.tv_time.setText(msg.timeDisplay);
        if (msg.isClick) {
            viewHolder.tv_title.setText(cardEntity.title);
        } else {
            // Same title-with-icon layout as TgcBigPicTextType: the image span replaces the first
            // of the two spaces.
            SpannableString spanTitle = new SpannableString("  " + cardEntity.title);
            CenterImageSpan imageSpan = new CenterImageSpan(context, R.drawable.msgsdk_ic_new_msg, 1);
            spanTitle.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.tv_title.setText(spanTitle);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the cover.
        if (!TextUtils.isEmpty(cardEntity.bodyPicture)) {
            viewHolder.iv_cover.setVisibility(View.VISIBLE);
            // Cancels any load pending for this recycled view before starting the new one.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_cover);
            ImageLoader.getInstance().displayImage(cardEntity.bodyPicture, viewHolder.iv_cover, TgcBigPicTextType.RounderDisplayOptions);
        } else {
            viewHolder.iv_cover.setVisibility(View.GONE);
        }
        // 无底部按钮
        if (!cardEntity.isShowFooter) {
            // Visibility is set on both branches because the row may be a reused view left in the
            // other state.
            viewHolder.footer.setVisibility(View.GONE);
        } else {
            viewHolder.footer.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_msg.setText(cardEntity.bodyText);
    }


    @Override
    public void handleViewHolder(BaseViewHolder viewHolder, View convertView) {
        super.handleViewHolder(viewHolder, convertView);
    }
}
