/*
 * Holds shared integer codes: garage page modes 0 to 4, event ids from 110 up, evaluation states 0
 * to 5, and one static photo list. The groups reuse the same small numbers, so a code only has
 * meaning alongside the group it was taken from.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;

import java.util.ArrayList;

public class Cantant {

    public static final int GARAGE_SERCHER = 0; //搜索页面

    public static final int GARAGE_UNCHECKIN = 1; //默认页面为未入库

    public static final int GARAGE_CHECKIN = 2; //默认页面为已入库

    public static final int GARAGE_SELA = 3; //默认页面为先卖车

    public static final int GARAGE_LOSS = 4; //默认页面为自主定价

    /**
     * A single mutable list shared by the whole process. Whatever one screen adds stays visible to
     * every other caller until something clears it.
     */
    public static ArrayList<ImageItem> allPhotosItemList = new ArrayList<>();

    /**
     * Event ids sit in the 110s, apart from the page and state codes that start at 0.
     */
    public static final int EVENT_GARAGE_REFRESH = 110;
    public static final int EVENT_GARAGE_REFRESHTITLE = 111;
    public static final int EVENT_GARAGE_INPOINT = 112;
    public static final int EVENT_FACE_FACE = 113;


    public static final int  EVENT_VALUELIST_SETPAGE = 113;
    public static final int EVENT_VALUELIST_BUTTONVISIBLE = 119;

    /**
     * Evaluation states run from 0 (not yet evaluated) up to 5 (report being made).
     */
    public static final int VALUE_UNCOMPLETE = 0; //未评估

    public static final int VALUE_UNVALUE = 1; //待评估

    public static final int VALUE_ONVALUE = 2; //评估中

    public static final int VALUE_VALUED = 3; //已评估

    public static final int VALUE_REJECT = 4; //已拒绝

    public static final int VALUE_REPORT_ONMAKING = 5; //出报告中

    public static final int EVENT_MULTIEDIT_SELECT = 114;

    public static final int AUCTION_DETAIL_CHANGE = 114;

    public static final int APPEARANCE_DETAIL_CHANGE = 115;

    public static final int INTERIOR_DETAIL_CHANGE = 116;

    public static final int POWER_DETAIL_CHANGE = 117;
}
