/*
 * Holds the event name strings used for message logging, covering the list, card clicks, settings
 * and notification switches. All seven values start with SC_MESSAGE_.
 */
package com.lanvitor.sysmsglib.entity;

public class MsgLogConstants {

    //打开消息列表
    public static final String OPEN_MESSAGE = "SC_MESSAGE_OPEN";
    //点击消息卡片
    public static final String OPEN_MESSAGE_CARD = "SC_MESSAGE_MESSAGECARD_CLICK";
    //点击消息设置
    public static final String CLICK_MESSAGE_SETTING = "SC_MESSAGE_SETTING_CLICK";
    //点击设置开关
    public static final String CLICK_SETTING_SWITCH = "SC_MESSAGE_SETTING_SWITCH";
    //应用打开消息通知
    public static final String OPEN_NOTIFICATION = "SC_MESSAGE_NOTIFICATION_TURN_ON";
    //应用关闭关闭通知
    public static final String CLOSE_NOTIFICATION = "SC_MESSAGE_NOTIFICATION_TURN_OFF";

    public static final String MESSAGE_SETTEING_TURNON = "SC_MESSAGE_SETTING_TURN_ON";
}
