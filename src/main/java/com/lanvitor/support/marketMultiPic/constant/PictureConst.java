/*
 * Image host base URLs and resize suffixes. The QINIU suffixes are imageView2 query strings and
 * the ALIYUN suffixes start with '@'. In both styles the plain pair asks for 225 by 170 and the
 * share pair asks for 150 by 150.
 */
package com.lanvitor.support.marketMultiPic.constant;

public class PictureConst {
    public static final String ALIYUN_NO_CDN = "http://media-bucket.oss-cn-hangzhou.aliyuncs.com/";
    public static final String ALIYUN_NO_CDN_F = "http://f.market-pics.example/";
    /**
     * This is a host fragment, not a full base URL like the entries around it, so it only fits
     * substring checks against a URL.
     */
    public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
    public static final String IMAGE_REPLY_URL = "http://img.market-pics.example/";
    public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";
    public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";
    public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";
    public static final String ALIYUN_SHARE_RESOLUTION = "@150w_150h_1e_1c_2o";
}
