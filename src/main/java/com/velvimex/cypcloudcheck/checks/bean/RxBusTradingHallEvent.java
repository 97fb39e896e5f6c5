/*
 * Event payload whose id travels with one of several data sets: a city name, a selection flag, an
 * auction id with an attention value, a valuation record, or one or two detection records. Each
 * constructor fills only its own fields and leaves the rest null or 0, so a receiver must read the
 * fields that match the id it gets. The record objects from ValuationInfoBean and
 * CloudDetectionInfoBean are stored by reference.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class RxBusTradingHallEvent {

    private Integer id;
    private int flag;//是否选中
    private String name;//城市名称

    private ValuationInfoBean.DataBean mValuationInfoBean;

    /**
     * aucId and attention are set together by the three-argument constructor; both stay 0 when any
     * other constructor is used.
     */
    private int aucId;
    private int attention;


    //评估信息
    private CloudDetectionInfoBean.DataBean mDataBean;
    //其他款型的评估信息
    private CloudDetectionInfoBean.DataBean mOtherModelDataBean;


    //选中城市
    public RxBusTradingHallEvent(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Sets only the flag; name and all record fields stay null.
     */
    public RxBusTradingHallEvent(Integer id, int flag) {
        this.id = id;
        this.flag = flag;
    }

    //关注
    public RxBusTradingHallEvent(Integer id, int aucId, int attention) {
        this.id = id;
        this.aucId = aucId;
        this.attention = attention;
    }

    //云交易
    public RxBusTradingHallEvent(Integer id, ValuationInfoBean.DataBean valuationInfoBean) {
        // Only the valuation record is set; both detection records stay null.
        this.id = id;
        mValuationInfoBean = valuationInfoBean;
    }


    //评估信息
    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean dataBean) {
        this.id = id;
        mDataBean = dataBean;
    }

    //其他款型
    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean dataBean, CloudDetectionInfoBean.DataBean otherModelDataBean) {
        // Both records are stored as given, with no null check, so either one may be null.
        this.id = id;
        mDataBean = dataBean;
        mOtherModelDataBean = otherModelDataBean;
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ValuationInfoBean.DataBean getmValuationInfoBean() {
        return mValuationInfoBean;
    }

    public void setmValuationInfoBean(ValuationInfoBean.DataBean mValuationInfoBean) {
        this.mValuationInfoBean = mValuationInfoBean;
    }

    public int getAucId() {
        return aucId;
    }

    public void setAucId(int aucId) {
        this.aucId = aucId;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public CloudDetectionInfoBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(CloudDetectionInfoBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public CloudDetectionInfoBean.DataBean getmOtherModelDataBean() {
        return mOtherModelDataBean;
    }

    public void setmOtherModelDataBean(CloudDetectionInfoBean.DataBean mOtherModelDataBean) {
        this.mOtherModelDataBean = mOtherModelDataBean;
    }
}
