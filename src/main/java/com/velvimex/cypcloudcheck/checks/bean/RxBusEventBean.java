/*
 * Event payload carrying an integer id plus optional data. Its three constructors fill different
 * subsets: the id alone, the id with a report code, or the id with share fields and a Context.
 * Fields a constructor does not set stay null until a setter fills them, so receivers must choose
 * which fields to read by the id. evaluationNo is set only through its setter.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import android.content.Context;

public class RxBusEventBean {

    private Integer id;
    private String mReportCode;
    private String evaluationNo;

    private String webUrl;
    private String carTitle;
    private String carContent;
    private String imageUrl;


    /**
     * The Context is stored exactly as given, and this event keeps a reference to it for as long
     * as the event object is reachable.
     */
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The id is a boxed Integer, so a null id is accepted here and getId will then return null.
     */
    public RxBusEventBean(Integer id) {
        this.id = id;
    }

    /**
     * Leaves the share fields, the Context and evaluationNo null.
     */
    public RxBusEventBean(Integer id, String mReportCode) {
        this.id = id;
        this.mReportCode = mReportCode;
    }

    //分享
    public RxBusEventBean(Integer id, String webUrl, String carTitle, String carContent, String imageUrl, Context context) {
        this.id = id;
        this.webUrl = webUrl;
        this.carTitle = carTitle;
        this.carContent = carContent;
        this.imageUrl = imageUrl;
        mContext = context;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getmReportCode() {
        return mReportCode;
    }

    public void setmReportCode(String mReportCode) {
        this.mReportCode = mReportCode;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }
}
