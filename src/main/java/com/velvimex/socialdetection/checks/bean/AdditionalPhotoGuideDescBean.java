/*
 * Reply holding picture descriptions under data.defectdesArr: each has a picture type, its text
 * and an image URL, inside code and message fields. Every field has a getter and none has a
 * setter, so the entries can't be changed through this class.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalPhotoGuideDescBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ArrayList<DefectdesArrBean> defectdesArr;

        /**
         * Never initialised here, so it stays null unless the reply fills it.
         */
        public ArrayList<DefectdesArrBean> getDefectdesArr() {
            return defectdesArr;
        }

        public static class DefectdesArrBean implements Serializable {
            private String pictureType;
            private String pictureDes;
            private String pictureUrl;

            public String getPictureType() {
                return pictureType;
            }

            public String getPictureDes() {
                return pictureDes;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
