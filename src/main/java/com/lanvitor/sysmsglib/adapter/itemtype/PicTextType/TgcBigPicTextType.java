/*
 * Draws picture-and-text cards flagged isBigPic in a big-picture layout. Unread rows get a
 * new-message icon in front of the title, and the cover loads through Universal Image Loader with
 * the rounded options defined here, which TgcPicTextType also uses.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicTextType;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.ui.CenterImageSpan;

/**
 * tgc大图类型
 */
public class TgcBigPicTextType extends AbstractType {

    /**
     * Shared options: cache in memory and on disc, decode to RGB_565 (two bytes per pixel, no
     * alpha), apply EXIF orientation, and clear the view before loading so a recycled row does not
     * show its old picture. Corners are rounded by 10 pixels, and the image is scaled to exactly
     * the target size, even upscaled.
     */
    public static final DisplayImageOptions RounderDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .displayer(new RoundedBitmapDisplayer(10))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @Override
    public View generateConvertView(LayoutInflater inflate, View view) {
        View layoutView = inflate.inflate(R.layout.msgsdk_msg_item_big_pic_msg, null);
        BaseViewHolder viewHolder = new BaseViewHolder();
        handleViewHolder(viewHolder, layoutView);
        return layoutView;
    }
    @Override
    public boolean match(MsgEntity data) {
        // Read state and footer are not tested, so the same layout serves read and unread
        // big-picture cards.
        return data.cardDef.cardType.equals("picText")
                && data.cardDef.isBigPic ;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        super.handleData(viewHolder, msg, context, position);
        CardEntity cardEntity = msg.cardDef;
        viewHolder.tv_time.setText(msg.timeDisplay);
        // Both branches set the title, so a recycled row never keeps the icon from an earlier
        // unread message.
        if (msg.isClick) {
            viewHolder.tv_title.setText(cardEntity.title);
        } else {
            // Two leading spaces: the span at index 0 to 1 replaces the first with the icon and
            // the second leaves a gap, so "Sale" shows as icon, space, "Sale"; a null title shows
            // as "null".
            SpannableString spanTitle = new SpannableString("  " + cardEntity.title);
            CenterImageSpan imageSpan = new CenterImageSpan(context, R.drawable.msgsdk_ic_new_msg, 1);
            spanTitle.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.tv_title.setText(spanTitle);
        }
        // Stops a load still pending for this reused ImageView, so a slow earlier image cannot
        // land on the new message.
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_cover);
        ImageLoader.getInstance().displayImage(cardEntity.bodyPicture, viewHolder.iv_cover, RounderDisplayOptions);
        viewHolder.tv_msg.setText(cardEntity.bodyText);
    }


    @Override
    public void handleViewHolder(BaseViewHolder viewHolder, View convertView) {
        super.handleViewHolder(viewHolder, convertView);
    }
}
