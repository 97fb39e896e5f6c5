/*
 * Holds a response payload: a list of entries that each carry only a name, exposed through getters
 * with no setters.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.bean;

import java.util.List;

public class RetrofitSpeaclBean2 {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
