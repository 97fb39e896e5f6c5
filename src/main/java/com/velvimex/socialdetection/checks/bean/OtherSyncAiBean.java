/*
 * Carries an AI sync response whose payload pairs an absolute and a relative path with a list of
 * check items typed as CheckGetPhotoDefectFullInfoBean.DataBean. The accessors only store and
 * return values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherSyncAiBean extends NewBaseBean implements Serializable {


    /**
     * data is null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * The absolute and relative paths are stored separately; nothing here derives one from the
         * other.
         */
        private String absolutePath;
        private String relativePath;
        /**
         * checkItemList has no initializer, so it is null until set and needs a null check before
         * iteration.
         */
        private ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList;

        public String getAbsolutePath() {
            return absolutePath;
        }

        public ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> getCheckItemList() {
            return checkItemList;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public void setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
        }

        public void setCheckItemList(ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> checkItemList) {
            this.checkItemList = checkItemList;
        }

        public void setRelativePath(String relativePath) {
            this.relativePath = relativePath;
        }

    }
}
