/*
 * Groups integer codes for a vehicle's status in the garage, its valuation status, and the types
 * of events dispatched to list and detail pages.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

public class Cantant {

    //在车场状态
    public static final int GARAGE_SERCHER=0;
    /**
     * Garage codes run from 0 to 4 and valuation codes from 0 to 5, so the two sets overlap and a
     * code only has meaning together with its group.
     */
    public static final int GARAGE_UNCHECKIN=1;
    public static final int GARAGE_CHECKIN=2;
    public static final int GARAGE_SELA=3;
    public static final int GARAGE_LOSS=4;

    //估值状态
    public static final int VALUE_UNCOMPLETE=0;
    public static final int VALUE_UNVALUE=1;
    public static final int VALUE_ONVALUE=2;
    public static final int VALUE_VALUED=3;
    public static final int VALUE_REJECT=4;
    public static final int VALUE_REPORT_ONMAKING=5;

    //估值列表点击时间分发
    public static final int EVENT_VALUELIST_SETPAGE=113;
    public static final int EVENT_VALUELIST_BUTTONVISIBLE=119;


     //在场列表更新数据分发类型
    public static final int EVENT_GARAGE_REFRESH=110;//刷新列表
    public static final int EVENT_GARAGE_REFRESHTITLE=111;//刷新Title
    public static final int EVENT_GARAGE_INPOINT=112;
    /**
     * Shares 113 with EVENT_VALUELIST_SETPAGE, so a receiver that gets both kinds of event cannot
     * tell them apart by value alone.
     */
    public static final int EVENT_FACE_FACE=113;//面谈刷新事件

    //----------------------------------------------------------------------

    //详情页更改数据分发类型
    public static final int AUCTION_DETAIL_CHANGE=114;//详情页车辆信息或判责信息有更改


    //多编辑选车分发
    public static final int EVENT_MULTIEDIT_SELECT=114;



}
