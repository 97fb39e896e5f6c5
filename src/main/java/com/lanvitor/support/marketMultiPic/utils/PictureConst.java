/*
 * Host prefixes and resize suffixes that StringUtils uses to spot, rewrite and size image URLs;
 * each size comes as a pair, an "@..." suffix for one URL family and an "?imageView2..." suffix
 * for the other.
 */
package com.lanvitor.support.marketMultiPic.utils;

public class PictureConst {
    public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
    public static final String IMAGE_REPLY_URL = "http://img.photo-cdn.example/";
    public static final String ALIYUN_SHARE_RESOLUTION = "@150w_150h_1e_1c_2o";
    public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";
    public static final String ALIYUN_NO_CDN = "http://media-bucket.oss.example/";
    public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";
    public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";
    public static final String ALIYUN_NO_CDN_F = "http://files.photo-cdn.example/";
}
