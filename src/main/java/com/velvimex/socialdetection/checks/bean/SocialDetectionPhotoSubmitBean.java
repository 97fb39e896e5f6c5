/*
 * Holds a flat set of values to send back: a remark, ECU text, a report code, draft and urgent
 * flags, and a grade list, as public fields with matching accessors and no checks.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialDetectionPhotoSubmitBean implements Serializable{

    /**
     * carRemark : 车辆备注
     * draft : 1
     * ecuData : ECU数据
     * reportCode : RE20181024082506AE0
     */

    public String carRemark;
    /**
     * draft and hasUrgent are primitive ints, so they read 0 until set and can never be null.
     */
    public int draft;
    public String ecuData;
    public String reportCode;
    /**
     * Filling this from UrgentInfoBean.getHasUrgent() does not throw on a missing flag, because
     * that getter returns 0 instead of null.
     */
    public int hasUrgent;
    /**
     * Starts as an empty list; the setter stores the caller's list reference without copying it.
     */
    public ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades = new ArrayList<>(); // 评分数组

    public String getCarRemark() {
        return carRemark;
    }

    public int getDraft() {
        return draft;
    }

    public String getEcuData() {
        return ecuData;
    }

    public ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> getFastGrades() {
        return fastGrades;
    }

    public int getHasUrgent() {
        return hasUrgent;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public void setEcuData(String ecuData) {
        this.ecuData = ecuData;
    }

    public void setFastGrades(ArrayList<SocialDetectionPhotoBean.DataBean.FastGradesBean> fastGrades) {
        this.fastGrades = fastGrades;
    }

    public void setHasUrgent(int hasUrgent) {
        this.hasUrgent = hasUrgent;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }
}
