/*
 * Binds text rows that carry up to three colored tags. Subclasses supply layoutId and a match
 * test; generateConvertView inflates the layout and finds the three tag views, and handleData
 * fills the texts, then shows one tag view per list entry, styled by showSticker, before drawing
 * the cover.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.StickerType;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.StickerViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.util.DensityUtils;

import java.util.List;

/**
 * 文本标签类型
 */
public abstract class StickerBaseType extends AbstractType {

    /**
     * Left at 0 here; each subclass sets it in an instance initializer, and inflating id 0 would
     * fail.
     */
    public int layoutId;

    @Override
    public View generateConvertView(LayoutInflater layoutInflater, View convertView) {
        // The passed-in view is ignored and a fresh layout is always inflated.
        convertView = layoutInflater.inflate(layoutId, null);
        StickerViewHolder viewHolder = new StickerViewHolder();
        handleViewHolder(viewHolder, convertView);
        // Lookups come after handleViewHolder but write to the same holder object; a missing id
        // leaves the field null.
        viewHolder.sticker0 = (TextView) convertView.findViewById(R.id.tv_sticker0);
        viewHolder.sticker1 = (TextView) convertView.findViewById(R.id.tv_sticker1);
        viewHolder.sticker2 = (TextView) convertView.findViewById(R.id.tv_sticker2);
        return convertView;
    }

    @Override
    public void handleData(final BaseViewHolder viewHolder, MsgEntity msg, Context context, int position) {
        super.handleData(viewHolder, msg, context, position);
        CardEntity cardEntity = msg.cardDef;
        viewHolder.tv_time.setText(msg.timeDisplay);
        viewHolder.tv_title.setText(cardEntity.title);
        viewHolder.tv_msg.setText(cardEntity.bodyText);
        List<CardEntity.Sticker> stickers = cardEntity.stickers;
        // A holder of any other type skips the tag step entirely, while the text and cover are
        // still bound.
        if (viewHolder instanceof StickerViewHolder) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            // All three are hidden first so a recycled row keeps no tags from an earlier message.
            holder.sticker0.setVisibility(View.GONE);
            holder.sticker1.setVisibility(View.GONE);
            holder.sticker2.setVisibility(View.GONE);
            if (stickers != null && !stickers.isEmpty()) {
                // Only indexes 0 to 2 reach a view: a list of 5 shows three tags and drops the
                // last two, and a list of 2 leaves sticker2 hidden.
                for (int i = 0; i < stickers.size(); i++) {
                    CardEntity.Sticker sticker = stickers.get(i);
                    if (i == 0) {
                        showSticker(sticker, holder.sticker0);
                    } else if (i == 1) {
                        showSticker(sticker, holder.sticker1);
                    } else if (i == 2) {
                        showSticker(sticker, holder.sticker2);
                    }
                }
            }
        }
        //显示封面图
        displayCover(cardEntity.bodyPicture, viewHolder.iv_cover);
    }

    /**
     * Builds a new background for each call, so tag views share no drawable.
     */
    private void showSticker(CardEntity.Sticker sticker, TextView stickerView) {
        stickerView.setVisibility(View.VISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        // A 2 dp corner radius, converted to pixels through DensityUtils.dip2px.
        drawable.setCornerRadius(DensityUtils.dip2px(stickerView.getContext(), 2.0f));
        if (!TextUtils.isEmpty(sticker.getBackground())) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on
                // anything else; a bad or empty value leaves the drawable without a fill color.
                drawable.setColor(Color.parseColor(sticker.getBackground()));
            } catch (Exception e) {
                // 颜色格式非法时忽略
            }
        }
        if (!TextUtils.isEmpty(sticker.getColor())) {
            try {
                // A bad or empty text color leaves the view's current text color unchanged, which
                // on a reused view is whatever was set before.
                stickerView.setTextColor(Color.parseColor(sticker.getColor()));
            } catch (Exception e) {
                // 颜色格式非法时忽略
            }
        }
        stickerView.setBackground(drawable);
        stickerView.setText(sticker.getText());
    }


}
