/*
 * Names of server interfaces and avatar path keys, held as short identifiers rather than full
 * addresses. Every field except DOWNLOAD_URL is non-final, so it can be reassigned at runtime.
 */
package com.renvenix.technician.diagnose.sdk.network.config;

/**
 * Description:接口配置
 */

public class InterfaceConfig {

    //返回头像
    public static String AVATAR_PATH_SHENGZHENG = "url_avatar_1";
    public static String AVATAR_PATH_USA = "url_avatar_2";

    public static String LOGIN = "login";
    /**
     * 获取最新的软件版本接口
     */
    public static String VERSION_LATEST = "version.latest";
    
    /**
     * 取得车系图标
     */
    public static String GET_CAR_LIST_DATA = "queryLatestDiagSofts";

    /**
     * 下载接口
     */
    public static final String DOWNLOAD_URL = "diagsoft_breakpoint_action";
}
