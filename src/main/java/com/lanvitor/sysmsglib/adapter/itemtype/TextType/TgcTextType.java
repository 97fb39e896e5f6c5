/*
 * Standard renderer for every card whose cardType is "text": it inflates the tgc text layout, and
 * handleData puts a new-message icon before the title of unread cards and shows or hides the
 * footer from the card's isShowFooter flag. Because match ignores the read and footer flags, it
 * overlaps with the TextBaseType subclasses, which also accept text cards; choosing among matching
 * types is left to the caller.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.ui.CenterImageSpan;

/**
 * 文本消息类型(标准型)
 */
@Instrumented
public class TgcTextType extends AbstractType {

    @Override
    public View generateConvertView(LayoutInflater from, View convertView) {
        if (!(from instanceof LayoutInflater)) {
            convertView = from.inflate(R.layout.msgsdk_msg_tgc_text_type, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(from, R.layout.msgsdk_msg_tgc_text_type, null);
        }
        // 生成holder
        BaseViewHolder holder = new BaseViewHolder();
        handleViewHolder(holder, convertView);
        return convertView;
    }

    @Override
    public boolean match(MsgEntity model) {
        // cardType must be non-null, since equals is called on it.
        if (model.cardDef.cardType.equals("text")) {
            return true;
        }
        return false;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity model,
                           Context context, int position) {
        super.handleData(holder, model, context, position);
        holder.tv_time.setText(model.timeDisplay);

        // isClick false marks an unread card, which gets the icon; the read branch sets plain
        // text, replacing any earlier span.
        if (model.isClick) {
            holder.tv_title.setText(model.cardDef.title);
        } else {
            // Two leading spaces: index 0 is covered by the image span and the second keeps a gap,
            // so title "Notice" becomes "  Notice" with the icon in place of the first space.
            SpannableString spannableString
                = new SpannableString("  " + model.cardDef.title);
            CenterImageSpan imageSpan
                = new CenterImageSpan(context, R.drawable.msgsdk_ic_new_msg, 1);
            spannableString.setSpan(imageSpan, 0, 1,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tv_title.setText(spannableString);
        }

        holder.tv_msg.setText(model.cardDef.bodyText);
        // Both states are set explicitly, so the footer's visibility never depends on what the
        // view showed before.
        if (!model.cardDef.isShowFooter) {
            holder.footer.setVisibility(View.GONE);
        } else {
            holder.footer.setVisibility(View.VISIBLE);
        }
    }

}
