/*
 * Carries one event as a Serializable value: an Integer id plus whichever payload the chosen
 * constructor fills. That payload is a name, a flag, an aucId and attention pair, a valuation
 * DataBean, or one or two CloudDetectionInfoBean DataBeans. Fields a constructor leaves out keep
 * their defaults, 0 for ints and null for references. A reader therefore has to know from id which
 * getters hold real values, and the setters can change any field afterwards.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class RxBusTradingHallEvent implements Serializable {
    private Integer id;//事件的唯一标识，在这里可以用来标识传递的对象是User或其它
    private int aucId;
    private int attention;
    private int flag;
    private String name;
    private ValuationInfoBean.DataBean mValuationInfoBean;
    private CloudDetectionInfoBean.DataBean mDataBean;
    private CloudDetectionInfoBean.DataBean mOtherModelDataBean;

    public RxBusTradingHallEvent(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAucId() {
        return aucId;
    }

    public void setAucId(int aucId) {
        this.aucId = aucId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns the boxed id, which is null if null was passed in; assigning that straight to an int
     * throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



    /**
     * Overload resolution picks this over the (Integer, String) form when the second argument is
     * an int. For example, new RxBusTradingHallEvent(3, 1) sets flag to 1 and leaves name null.
     */
    public RxBusTradingHallEvent(Integer id, int flag) {
        this.id = id;
        this.flag = flag;
    }

    public RxBusTradingHallEvent(Integer id, int aucId, int attention) {
        this.id = id;
        this.aucId = aucId;
        this.attention = attention;
    }

    /**
     * A bare null as the second argument matches this, the CloudDetectionInfoBean form and the
     * String form alike, and fails to compile, so callers must cast it to the intended type.
     */
    public RxBusTradingHallEvent(Integer id, ValuationInfoBean.DataBean mValuationInfoBean) {
        this.id = id;
        this.mValuationInfoBean = mValuationInfoBean;
    }

    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean mDataBean) {

        this.id = id;
        this.mDataBean = mDataBean;
    }

    public CloudDetectionInfoBean.DataBean getmOtherModelDataBean() {
        return mOtherModelDataBean;
    }

    public void setmOtherModelDataBean(CloudDetectionInfoBean.DataBean mOtherModelDataBean) {
        this.mOtherModelDataBean = mOtherModelDataBean;
    }

    /**
     * Only this constructor and setmOtherModelDataBean set the second detection bean; every other
     * constructor leaves it null.
     */
    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean mDataBean, CloudDetectionInfoBean.DataBean mOtherModelDataBean) {

        this.id = id;
        this.mDataBean = mDataBean;
        this.mOtherModelDataBean = mOtherModelDataBean;
    }

    public CloudDetectionInfoBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(CloudDetectionInfoBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public ValuationInfoBean.DataBean getmValuationInfoBean() {
        return mValuationInfoBean;
    }

    public void setmValuationInfoBean(ValuationInfoBean.DataBean mValuationInfoBean) {
        this.mValuationInfoBean = mValuationInfoBean;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
