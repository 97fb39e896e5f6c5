/*
 * Holds the message fields recorded when a card is clicked.
 */
package com.lanvitor.sysmsglib.entity;

/**
 * @Log 实体类
 */
public class CardClickEntity {
    //消息id
    public long messageId;
    //消息类型
    public String messageType;
    //消息标题
    public String messageTitle;
    // 链路追踪
    public String traceId;
    //协议串
    public String protocol;

    /**
     * Example: messageId 5, messageType "news", others unset gives CardClickEntity{messageId=5,
     * messageType='news', messageTitle='null', traceId='null', protocol='null'}.
     */
    @Override
    public String toString() {
        return "CardClickEntity{" +
                "messageId=" + messageId +
                ", messageType='" + messageType + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", traceId='" + traceId + '\'' +
                ", protocol='" + protocol + '\'' +
                '}';
    }
}
