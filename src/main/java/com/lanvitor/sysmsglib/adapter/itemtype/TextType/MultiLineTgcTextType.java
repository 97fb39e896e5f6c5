/*
 * Same text-card layout as TgcTextType, but with no line limit on the body, so a long message
 * shows in full; it matches and binds data the same way as TgcTextType.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;

/**
 * 多行的 content 内容
 */
@Instrumented
public class MultiLineTgcTextType extends TgcTextType {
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
        // Integer.MAX_VALUE lifts any maxLines the layout gives tv_msg; it runs after
        // handleViewHolder so the holder refers to the freshly inflated view.
        holder.tv_msg.setMaxLines(Integer.MAX_VALUE);
        return convertView;
    }
}
