/*
 * Shared string keys for the VIN scan flow: broadcast actions used when a VIN is confirmed,
 * entry-type values that tell the confirm screen where the scan started, intent extra keys, and
 * tracking event names.
 */
package com.lanvitor.android.sdk.scanguy.vin.common;

public class ScanguyVinConstant {

    /**
     * VinConfirmActivity sends these as broadcast actions with the VIN under VIN_CODE, so
     * receivers must register for exactly these strings.
     */
    public static final String INTENT_ACTION_MAKE_PRICE = "intent.action.make.price";//接收二手车估价
    public static final String INTENT_ACTION_MAINTENANCE_QUERY = "intent.action.maintenance.query";//接收维保
    public static final String ITENT_ACTION_RECORD_CAR = "intent.action.record_car";//接收档案
    public static final String INTENT_ACTION_CHE_NIU_PUBLISH_CAR = "intent.action.cheNiuPublishCar";//发布车源
    public static final String INTENT_ACTION_CREATE_ASSESS = "intent.action.create.assess";//创建评估

    /**
     * VinConfirmActivity switches on the value stored under this key to pick where the confirmed
     * VIN goes, so the launching intent must carry it.
     */
    public static final String ENTER_TYPE_SCANGUY_VIN = "vinEnterType";//扫描vin枚举,用于区分是哪个页面,其具体类型如下
    public static final String ENTER_TYPE_TAN_GE_CHE_TUI_CHE = "tanGeCheTuiChe";//探歌车推车页面扫描进入
    /**
     * VinConfirmActivity also uses this value directly as a broadcast action.
     */
    public static final String ENTER_TYPE_RN = "RNENTRY";//RN页面扫码进入(优车估价,车源助手,车务助手)
    public static final String ENTER_TYPE_SCAN = "scan";//首页扫描进入
    public static final String ENTER_TYPE_ROUTE = "from_route";//根据介入方,自定义
    public static final String ENTER_TYPE_CREATE_ASSESS = "createAssess";//进入创建评估页面
    public static final String ENTER_TYPE_MAKE_PRICE = "makePrice";//进入二手车估价页面
    public static final String ENTER_TYPE_CHE_NIU_PUBLISH_CAR = "cheNiuPublishCar";//进入车牛发布车源页面
    public static final String ENTER_TYPE_MAINTENANCE_QUERY = "maintenanceQuery";//进入探歌小店维保页面
    public static final String ENTER_TYPE_RECODE_CAR = "recordCar";//进入档案页面

    /**
     * Int extra read with a default of 0 and passed to Router.invokeCallback.
     */
    public static final String INTENT_ROUTER_REQUEST_CODE = "requestCode";
    public static final String VIN_CODE = "vinCode";
    /**
     * Extra holding the path of the image file that the confirm screen decodes and shows.
     */
    public static final String BMP_PRE_CAHCE_PATH = "bmpPath";

    /**
     * VinConfirmActivity passes the two SAVE names to the operator's addBury.
     */
    public static class Bury {//扫描VIN相关埋点
        public static final String ERP_APP_SCAN_VIN = "ERP_APP_SCAN_VIN";
        public static final String ERP_APP_SCAN_VIN_SAVE = "ERP_APP_SCAN_VIN_SAVE";
        public static final String ERP_APP_VIN_PRICING_SAVE = "ERP_APP_VIN-PRICING_SAVE";
    }

}
