/*
 * Holds the string keys shared by this library's intents and tracking, including the extra names
 * HsScrollRouterReceiver uses to pass the VIN and model list.
 */
package com.lanvitor.fengche.lib.hscroll.common;

public class HscrollLibConstants {
    public static final String VIN_CODE="vin_code";
    public static final String CAR_MODELS="car_models";
    public static final String HEADERS_BEAN="headers_bean";
    public static final String SCAN_INFO_VO="scan_info_vo";  //埋点里的  对应返回参数 info名称
    /**
     * Tracking event codes for confirming a VIN across several candidate cars, one per entry
     * point.
     */
    public static class BURY {
        public static final String ERP_APP_FC_COMFIRMING_MORECAR = "ERP_APP_FC_COMFIRMING_MORECAR";     //发车确认车架号埋点
        public static final String ERP_APP_GJ_COMFIRMING_MORECAR = "ERP_APP_GJ_COMFIRMING_MORECAR";     //估价确认车架号埋点
        public static final String ERP_APP_PG_COMFIRMING_MORECAR = "ERP_APP_PG_COMFIRMING_MORECAR";     //评估确认车架号埋点
        public static final String ERP_APP_SCAN_COMFIRMING_MORECAR = "ERP_APP_SCAN_COMFIRMING_MORECAR"; //工作台确认车架号埋点
    }
}
