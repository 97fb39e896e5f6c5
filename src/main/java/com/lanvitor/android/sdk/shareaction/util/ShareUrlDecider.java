/*
 * Turns image URLs into resized variants for sharing. checkUrl first filters the input: empty
 * URLs, URLs not starting with "http", and URLs that already carry a resize marker ("@",
 * x-oss-process, imageView) are returned unchanged. Accepted URLs have two origin hosts rewritten
 * to the img host by replaceURL. A resize directive is then chosen by host: the img host or
 * aliyuncs.com get the OSS-style syntax, and any other host gets the imageView2 syntax. isIconUrl
 * recognises the icon suffixes.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

/**
 * 分享url决策器 - 用来得到根据各个条件限定的url
 */
public class ShareUrlDecider {

  private static final int MINI_PROGRAM_IMG_WIDTH = 430;
  private static final int MINI_PROGRAM_IMG_HEIGHT = 336;

  public interface ICON_RESIZE_SUFFIX {

    String QINIU_ICON_SUFFIX = "?imageView2/0/w/150";
    String ALIYUN_ICON_SUFFIX = "?x-oss-process=image/resize,l_150";
  }

  public static class PICTURE {

    private static final String IMAGE_ALIYUN_URL = "aliyuncs.com";

    private static final String IMAGE_REPLY_URL_HTTP = "http://img.photos.example/";
    private static final String IMAGE_REPLY_URL_HTTPS = "https://img.photos.example/";

    private static final String ALIYUN_NO_CDN = "http://origin.photos.example/";
    private static final String ALIYUN_NO_CDN_F = "http://f.photos.example/";

    private PICTURE() {
    }

  }

  private static boolean checkUrl(String url) {
    if(TextUtils.isEmpty(url)){
      return false;
    }
    // resizeImgURL appends "@...", so this check stops an already resized URL from being resized a
    // second time.
    if (url.contains("@")) {
      return false;
    }
    if (url.contains("?x-oss-process") || url.contains("&x-oss-process")) {
      return false;
    }
    if (url.contains("?imageView") || url.contains("&imageView")) {
      return false;
    }
    // A prefix test on "http" admits both http and https.
    if (!url.startsWith("http")) {
      return false;
    }
    return true;
  }

  public static String getIconResultUrl(String url) {
    if(!checkUrl(url)){
      return url;
    }
    url = replaceURL(url);
    if ((url.startsWith("http://img.photos.example/") || url.startsWith("https://img.photos.example/") ||
        url.contains("aliyuncs.com"))) {
      return url + (url.contains("?") ? "&" + ICON_RESIZE_SUFFIX.ALIYUN_ICON_SUFFIX.substring(1)
          : ICON_RESIZE_SUFFIX.ALIYUN_ICON_SUFFIX);
    } else {
      return url + (url.contains("?") ? "&" + ICON_RESIZE_SUFFIX.QINIU_ICON_SUFFIX.substring(1)
          : ICON_RESIZE_SUFFIX.QINIU_ICON_SUFFIX);
    }
  }

  /**
   * 判断是否是缩略图的url
   */
  public static boolean isIconUrl(String url) {
    if(TextUtils.isEmpty(url)){
      return false;
    }
    // This is a plain substring test on the two full suffix constants, each of which includes its
    // leading "?".
    if (url.contains(ICON_RESIZE_SUFFIX.ALIYUN_ICON_SUFFIX) || url.contains(ICON_RESIZE_SUFFIX.QINIU_ICON_SUFFIX)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 替换oss的url
   */
  public static String replaceURL(String url) {
    // Both origin hosts are mapped to the http img host, so the host test that follows treats them
    // like img URLs.
    return url.replace(PICTURE.ALIYUN_NO_CDN, PICTURE.IMAGE_REPLY_URL_HTTP)
        .replace(PICTURE.ALIYUN_NO_CDN_F, PICTURE.IMAGE_REPLY_URL_HTTP);
  }

  /**
   * 重新组合url
   */
  public static String resizeImgURL(String ossUrl, int width, int height) {
    if (!checkUrl(ossUrl)) {
      return ossUrl;
    }
    ossUrl = replaceURL(ossUrl);

    if (ossUrl.startsWith(PICTURE.IMAGE_REPLY_URL_HTTP) || ossUrl.startsWith(PICTURE.IMAGE_REPLY_URL_HTTPS) ||
        ossUrl.contains(PICTURE.IMAGE_ALIYUN_URL)) {
      // For a width of 430 and a height of 336 this appends "@430w_336h_1e_1c_2o".
      return ossUrl + "@" + width + "w_" + height + "h_1e_1c_2o";
    }

    return ossUrl + (ossUrl.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
  }

  /**
   * 获取小程序专用的分享图
   */
  public static String resizeImgURLForMiniProgram(String url) {
    return resizeImgURL(url, MINI_PROGRAM_IMG_WIDTH, MINI_PROGRAM_IMG_HEIGHT);
  }

}
