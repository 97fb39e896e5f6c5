package com.lanvitor.marketing.share.link.bean;

/**
 *  抖音是否展示接口返回实体类
 */
public class DouYinStatusBean {

    /**
     * 抖音是否展示 true 展示 false 不展示
     */
    public boolean isFullShow;

    /**
     * 分销落地页带新型大销卡的跳转链接
     */
    public String jumpLink;

    /**
     * 抖音展示状态
     */
    public int dyStatusCode;
}
