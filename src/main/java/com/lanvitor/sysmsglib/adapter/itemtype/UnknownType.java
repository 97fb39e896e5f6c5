/*
 * Fallback row type used for messages that no other type can display: match always returns false,
 * and the row shows a fixed upgrade prompt. generateConvertView inflates msgsdk_msg_no_pic and
 * fills a BaseViewHolder. handleData replaces the base binding with static text.
 */
package com.lanvitor.sysmsglib.adapter.itemtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.MsgEntity;

/**
 * 数据不匹配时使用
 */
@Instrumented
public class UnknownType extends AbstractType {

	public int layoutId;

    public UnknownType(){
		layoutId = R.layout.msgsdk_msg_no_pic;
	}

	@Override
	public boolean match(MsgEntity msgEntity) {
		return false;
	}

	@Override
	public View  generateConvertView(LayoutInflater inflater, View convertView) {
		// Inflated with no parent, so the layout root's own layout parameters are not applied.
		View view = inflater instanceof LayoutInflater
				? XMLParseInstrumentation.inflate(inflater, layoutId, null)
				: inflater.inflate(layoutId, null);
		BaseViewHolder viewHolder = new BaseViewHolder();
		handleViewHolder(viewHolder, view);
		return view;
	}

	@Override
	public void handleData(BaseViewHolder viewHolder, MsgEntity mMsgEntity, Context currContext, int position) {
		viewHolder.tv_time.setText(mMsgEntity.timeDisplay);
		viewHolder.tv_title.setText("升级版本");
		viewHolder.tv_vice_title.setText("");
		viewHolder.tv_bottom.setText("去升级版本");
		viewHolder.tv_msg.setText("当前版本不支持此消息类型，快去升级吧~\"");
	}

}
