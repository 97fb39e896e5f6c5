/*
 * Static values shared across the detection module: a key string, OSS config key names, feature
 * switches, a process-wide device id, a speech app id, an event tag and a command code. The fields
 * that are not final can be changed at runtime by any caller.
 */
package com.velvimex.socialdetection.basecomponents.application;

public class Constants {
    public static final String KEY = "268VAliKey";

    public static boolean IS_USE_ALI_YUN_VIDEO = false; //是否使用阿里云视频

    public static String OSS_BUCKET = "oss_bucket", OSS_KEY = "oss_key", OSS_SECKET = "oss_secket", OSS = "oss";

    public static boolean IS_CLOSE_HINTS = false;//关闭提示按钮

    public static  String WHOLE_SOCIAL_DETECTION_DEVICE_ID = "";

    /**
     * 讯飞ID
     */
    public  static final String SPEECH_APP_ID =  "YOUR_SPEECH_APP_ID";//讯飞语音AppID

    /**
     * 手动导入照片事件，Tag
     */
    public static final String PhotoAlbumImport = "PhotoAlbumImport";

    /**
     * 更新列表价格，Tag
     */
    public static final int COMMOND_LISTDATA_UPDATE_PRICE = 2005;

}
