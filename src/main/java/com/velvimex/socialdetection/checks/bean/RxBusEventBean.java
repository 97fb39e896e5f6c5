/*
 * Carries an event id plus an optional payload: web URL, car title and content, image URL,
 * context, evaluation number, report code and a free obj field. Each constructor fills id and one
 * group of fields. The rest stay null until their setters run.
 */
package com.velvimex.socialdetection.checks.bean;

import android.content.Context;

import java.io.Serializable;

public class RxBusEventBean implements Serializable {

    private Context mContext;
    /**
     * id is a boxed Integer, so it can be null, and comparing two ids needs equals rather than ==.
     */
    private Integer id;
    public Object obj;//任意参数（方便参数多的情况）

    private String carTitle;
    private String webUrl;
    private String carContent;
    private String imageUrl;
    private String evaluationNo;
    private String mReportCode;//鉴定报告号

    /**
     * Leaves every field except id null.
     */
    public RxBusEventBean(Integer id) {
        this.id = id;
    }

    /**
     * The argument order differs from the field order: webUrl comes before carTitle.
     */
    public RxBusEventBean(Integer id, String webUrl, String carTitle, String carContent, String imageUrl, Context context) {
        this.id = id;
        this.webUrl = webUrl;
        this.carTitle = carTitle;
        this.carContent = carContent;
        this.imageUrl = imageUrl;
        this.mContext = context;
    }

    public String getCarContent() {
        return carContent;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public Context getContext() {
        return mContext;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getmReportCode() {
        return mReportCode;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setmReportCode(String mReportCode) {
        this.mReportCode = mReportCode;
    }

    /**
     * The third constructor, declared after the setters, sets only id and the report code read
     * back by getmReportCode.
     */
    public RxBusEventBean(Integer id, String reportCode) {
        this.id = id;
        mReportCode = reportCode;
    }

}
