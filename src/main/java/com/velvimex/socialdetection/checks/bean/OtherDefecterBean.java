/*
 * Reply with a code, a msg and a list of additional-type items whose type comes from
 * CloudDetectionInfoBean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherDefecterBean implements Serializable {
    public String code;
    public String msg;
    /**
     * These fields are public, and data starts as an empty list, so it stays non-null unless
     * something assigns null to it.
     */
    public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> getData() {
        return data;
    }
}
