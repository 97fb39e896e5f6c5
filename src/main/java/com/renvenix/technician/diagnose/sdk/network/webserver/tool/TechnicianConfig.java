/*
 * Holds static settings shared by the web service tools: the namespace DiagUtils uses for header
 * elements, product codes, web service method names, and mutable public fields such as the
 * technician coordinates.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

public class TechnicianConfig {
    public static boolean isClickDiag = false;
    public static final String WEBSERVICE_NAMESPACE = "http://www.service.example";
    public static final String WEBSERVICE_SOAPACION = "";
    public static String clientType = "android";
    public final static String DIAG_PACKAGE_NAME_ZH = "com.renvenix.golomasterdiag";
    public static String chinese_Lan = "1002";
    public static String technician_lat;
    public static String technician_lon;
    static {
        technician_lat = "0";
        technician_lon = "0";
    }
    public static final String PDT_CODE1 = "golo_master_cn";
    public static final String PDT_CODE2 = "GMASTER2";
    public static final String GET_PRO_CARSOFTLSIT = "queryLatestDiagSofts";

    public static String GET_VELVIMEX_VERSION = "queryLatestPublicSofts";
    public static String GET_BINFILEMAXVERSION = "getBinFileMaxVersion";
    public static String GET_BINFILEMAXVERSION_FOR_EZDIAG = "getBinFileMaxVersionForEzDiag";

}
