/*
 * One entry of the message list as the backend returns it, with read and click flags, category
 * codes and the card definition used to draw it.
 */
package com.lanvitor.sysmsglib.entity;

import java.io.Serializable;

//消息列表实体类
public final class MsgEntity implements Serializable {
    //消息id
    public long messageId;
    //消息显示后台返回
    public String timeDisplay;
    //是否已经读过
    public boolean isRead;
    //是否被点击
    public boolean isClick;
    //后台返回标志
    public String traceId;
    //应用标识，后台返回
    public String channel;
    //用户标识，后台返回
    public String userId;
    public String content;
    public String typeLevel2;
    public String typeLevel3;

    public CardEntity cardDef;

}
