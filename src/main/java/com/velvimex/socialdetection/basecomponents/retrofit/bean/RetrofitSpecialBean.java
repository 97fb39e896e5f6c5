/*
 * Holds a response with a title and a nested data object whose list entries each carry only a
 * name. Unlike RetrofitSpeaclBean2, the list sits one level down, under data, and only getters are
 * offered.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.bean;

import java.util.List;

public class RetrofitSpecialBean {
    private String title;
    private DataBean data;

    public String getTitle() {
        return title;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
}
