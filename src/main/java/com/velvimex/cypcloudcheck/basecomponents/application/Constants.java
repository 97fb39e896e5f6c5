package com.velvimex.cypcloudcheck.basecomponents.application;

/**
 * 全局的一些常量等
 */

public class Constants {
    /**
     * 全局标记是否关闭语音小助手对话框,默认为false
     */
    public static boolean IS_CLOSE_HINTS = false;

    // 语音识别配置信息
    public static final String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";

    //三级列表界面更新价格
    public static final int COMMOND_LISTDATA_UPDATE_PRICE = 2005;
}
