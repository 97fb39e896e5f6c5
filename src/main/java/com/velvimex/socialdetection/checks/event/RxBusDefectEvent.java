/*
 * Carries an id with either one defect data bean or a car condition tabs list, never both from a
 * single constructor. The id-only constructor leaves both null, and setters can fill either
 * afterwards.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;

import java.util.List;

public class RxBusDefectEvent {
    private Integer id;
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * Null unless the list constructor or setCarConditionTabsList supplies it; stored by
     * reference, not copied.
     */
    private List<GetConflictReportLableResponse.DataBean> mCarConditionTabsList ;
    /**
     * Leaves mCarConditionTabsList null, so a reader of this event should null-check it.
     */
    public RxBusDefectEvent(Integer id, CloudAddDefectDataBean.DataBean dataBean) {
        this.id = id;
        mDataBean = dataBean;
    }
    public List<GetConflictReportLableResponse.DataBean> getCarConditionTabsList() {
        return mCarConditionTabsList;
    }

    public CloudAddDefectDataBean.DataBean getDataBean() {
        return mDataBean;
    }

    public Integer getId() {
        return id;
    }

    public void setCarConditionTabsList(List<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        mCarConditionTabsList = carConditionTabsList;
    }

    public void setDataBean(CloudAddDefectDataBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RxBusDefectEvent(Integer id) {
        this.id = id;
    }

    public RxBusDefectEvent(Integer id, List<GetConflictReportLableResponse.DataBean> carConditionTabsList ) {
        this.id = id;
        mCarConditionTabsList = carConditionTabsList;
    }
}
