/*
 * Displays picture-block message cards. generateConvertView inflates whatever layout layoutId
 * holds at that moment and pairs it with a PicBlockViewHolder. handleData then writes the time,
 * title and subtitle, and fills the grid with the strings found under "picture" in the body block
 * through a new PicBlockAdapter. Subclasses only replace layoutId in their constructor and supply
 * match, so the replacement has to happen before the first inflate.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.PicBlockAdapter;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.PicBlockViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.ui.GridViewForScrollView_NoTouch;

import java.util.List;

@Instrumented
public abstract class PicBlockBaseType extends AbstractType{

    /**
     * Default layout; each subclass constructor overwrites it, and it is read again on every
     * inflate.
     */
    public int layoutId = R.layout.msgsdk_msg_pic_block;

    @Override
    public View generateConvertView(LayoutInflater layoutInflater, View convertView) {
        convertView = XMLParseInstrumentation.inflate(layoutInflater, layoutId, null);
        handleViewHolder(new PicBlockViewHolder(), convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder viewHolder, MsgEntity msgInfo, Context context, int position) {
        super.handleData(viewHolder, msgInfo, context, position);

        viewHolder.tv_time.setText(msgInfo.timeDisplay);
        viewHolder.tv_title.setText(msgInfo.cardDef.title);
        viewHolder.tv_msg.setText(msgInfo.cardDef.titleVice);

        List<String> data = getListStringFromBodyBlock(msgInfo, "picture");
        // A new adapter is built on every bind, so a recycled row never keeps the previous card's
        // pictures.
        PicBlockAdapter picBlockAdapter = new PicBlockAdapter(data, context);
        ((PicBlockViewHolder)viewHolder).gridViewForScrollView_noTouch.setAdapter(picBlockAdapter);
    }

    @Override
    public void handleViewHolder(BaseViewHolder viewHolder, View convertView) {
        ((PicBlockViewHolder)viewHolder).gridViewForScrollView_noTouch = (GridViewForScrollView_NoTouch) convertView.findViewById(R.id.gv_imgs);
        super.handleViewHolder(viewHolder, convertView);
    }
}
