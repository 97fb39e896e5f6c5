/*
 * Request body listing photos for one reportCode. Each PhotosBean repeats six same-named String
 * fields of WaterDefecterBean.DataBean, so values can be copied across field by field.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaterDefectuploadBean implements Serializable{

    public String reportCode;
    public ArrayList<PhotosBean> photos;


    public static class PhotosBean implements Serializable{

        public String checkItemCode;
        public String defectValueCode;
        public String photoName;
        public String photoId;
        public String photoUrl;
        public String photoCode;
    }
}
