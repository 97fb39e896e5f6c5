/*
 * Holds one accident-vehicle survey upload: a defect point code, a report code and a list of
 * multiple-choice answers. Each answer carries its question, answer and check item codes, plus
 * defect item and photo lists whose types are nested in AccidentDefecterBean. Every class here is
 * Serializable, so the whole tree can be passed as one object.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AccidentuploadBean implements Serializable{

    private String pointCode;//缺陷点编码
    private String reportCode;//上传事故车查勘
    /**
     * Public and never initialised here, so it stays null until a caller assigns a list; read it
     * with a null check.
     */
    public ArrayList<AnswersBean> answers;//多选题答案数组

    public String getPointCode() {
        return pointCode;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public static class AnswersBean implements Serializable{
        public String questionCode;//问题编码
        public String answerCode;//答案项次代码
        public String checkItemCode;//缺陷项编码
        /**
         * Like photoList below, this public list has no default and is null until assigned.
         */
        public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems;//关联缺陷项的数组
        public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList;//上传事故车图片
    }
}
