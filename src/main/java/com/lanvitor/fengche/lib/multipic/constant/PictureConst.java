/*
 * Holds URL prefixes, a host fragment and resize suffixes for images on Aliyun OSS and Qiniu
 * storage, all as plain string constants.
 */
package com.lanvitor.fengche.lib.multipic.constant;

public class PictureConst {
    public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
    public static final String IMAGE_REPLY_URL = "http://img.example/";
    public static final String ALIYUN_NO_CDN = "http://oss-bucket.example/";
    /**
     * Each Aliyun and Qiniu suffix pair carries the same size: 225 by 170 here, and 150 by 150 for
     * the share pair below.
     */
    public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";
    public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";

    public static final String ALIYUN_SHARE_RESOLUTION = "@150w_150h_1e_1c_2o";
    public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";
    public static final String ALIYUN_NO_CDN_F = "http://files.example/";
}
