package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Public fields with no accessors; code 0 with data true goes with the "upload succeeded" message
 * in the sample.
 */
public class HeadUploadResponse {


    /**
     * msg : 上传成功！
     * code : 0
     * data : true
     */

    public String msg;
    public int code;
    public boolean data;
}
