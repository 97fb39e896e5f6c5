/*
 * Shared base for plain text message cards: generateConvertView inflates the layout that layoutId
 * names and builds a holder, and handleData fills time, title, secondary title and body from the
 * entity. The four subclasses differ only in the layout their constructor assigns and in which
 * text cards they match.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TextType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 普通文本消息
 */
@Instrumented
public abstract class TextBaseType extends AbstractType {

    /**
     * Subclass constructors overwrite this before any view is created; it is read on every
     * generateConvertView call, so the layout follows the subclass.
     */
    public int layoutId = R.layout.msgsdk_msg_no_pic;

    @Override
    public View generateConvertView(LayoutInflater from, View convertView) {
        if (!(from instanceof LayoutInflater)) {
            convertView = from.inflate(layoutId, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(from, layoutId, null);
        }
        // 生成holder
        BaseViewHolder holder = new BaseViewHolder();
        handleViewHolder(holder, convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity model,
                           Context context, int position) {
        // super.handleData runs first, then the four text views are filled; model.cardDef must be
        // non-null for these reads.
        super.handleData(holder, model, context, position);
        holder.tv_time.setText(model.timeDisplay);
        holder.tv_title.setText(model.cardDef.title);
        holder.tv_vice_title.setText(model.cardDef.titleViceRight);
        holder.tv_msg.setText(model.cardDef.bodyText);
    }
}
