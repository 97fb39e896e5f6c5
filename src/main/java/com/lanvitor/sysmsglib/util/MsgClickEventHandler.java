package com.lanvitor.sysmsglib.util;

import android.content.Context;

import com.lanvitor.sysmsglib.entity.MsgMapperEntity;

/**
 * 处理按钮点击事件
 */
public interface MsgClickEventHandler {
    /**
     * 主链接点击事件
     * @param activity 上下文对象
     * @param entity 当前消息内容对象
     * @return 是否处理
     */
    boolean handleBodyLink(Context activity, MsgMapperEntity entity);

    /**
     * 底部文案链接点击事件
     * @param activity 上下文
     * @param entity 当前消息对象
     * @return 是否处理
     */
    boolean handleFooterLink(Context activity, MsgMapperEntity entity);
}
