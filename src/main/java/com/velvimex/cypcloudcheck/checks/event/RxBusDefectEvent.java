/*
 * Carries an Integer id together with either a defect DataBean or a list of car-condition tab
 * entries. Each constructor sets the id and at most one payload, leaving the other field null. A
 * receiver must therefore read the payload that matches the id it sees, although the setters can
 * later fill both.
 */
package com.velvimex.cypcloudcheck.checks.event;

import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;

public class RxBusDefectEvent {
    private Integer id;
    private CloudAddDefectDataBean.DataBean mDataBean;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionTabsList;

    public List<GetConflictReportLableResponse.DataBean> getCarConditionTabsList() {
        return mCarConditionTabsList;
    }

    public void setCarConditionTabsList(List<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        this.mCarConditionTabsList = carConditionTabsList;
    }

    public RxBusDefectEvent(Integer id){
        this.id = id;
    }

    public RxBusDefectEvent(Integer id, CloudAddDefectDataBean.DataBean dataBean) {
        this.id = id;
        this.mDataBean = dataBean;
    }
    /**
     * Stores the given list by reference, so any later change the poster makes to that list is
     * visible to the receiver.
     */
    public RxBusDefectEvent(Integer id, List<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        this.id = id;
        this.mCarConditionTabsList = carConditionTabsList;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CloudAddDefectDataBean.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(CloudAddDefectDataBean.DataBean dataBean) {
        this.mDataBean = dataBean;
    }
}
