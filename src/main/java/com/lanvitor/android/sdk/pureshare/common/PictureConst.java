/*
 * String constants for building image URLs. The Qiniu and Aliyun resize suffixes give 225 by 170
 * for display and 150 by 150 for sharing. A host fragment identifies Aliyun URLs, and base hosts
 * end with a slash.
 */
package com.lanvitor.android.sdk.pureshare.common;

public class PictureConst {
    /**
     * 七牛分辨率
     */
    public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";

    /**
     * 阿里云分辨率
     */
    public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";

    /**
     * 阿里云url后段标示
     */
    public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";

    /**
     * 阿里云不走 CDN 的域名
     */
    public static final String ALIYUN_NO_CDN = "http://oss-bucket.example/";

    /**
     * Base host with a trailing slash, like the other hosts here.
     */
    public static final String IMAGE_REPLY_URL = "http://img.example/";

    /**
     * 七牛分享分辨率
     */
    public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";

    /**
     * 阿里云分享分辨率
     */
    public static final String ALIYUN_SHARE_RESOLUTION = "@150w_150h_1e_1c_2o";

    /**
     * 阿里云不走 CDN 的新域名
     */
    public static final String ALIYUN_NO_CDN_F = "http://files.example/";
}
