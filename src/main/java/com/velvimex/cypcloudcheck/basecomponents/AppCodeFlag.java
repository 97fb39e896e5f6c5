/*
 * Integer app codes, each named by a short tag, shared as constants so callers compare against
 * names rather than raw numbers.
 */
package com.velvimex.cypcloudcheck.basecomponents;

public class AppCodeFlag {
    public static final int MGMS_APP_CODE = 1;
    public static final int YSC_APP_CODE = 30;
    public static final int JGB_APP_CODE = 80;
    /**
     * 电商车
     */
    public static final int DSC_APP_CODE = 130;

    /**
     * 外勤
     */
    public static final int OUT_APP_CODE = 180;

    public static final int XRZ_APP_CODE = 190;
    public static final int YZH_APP_CODE = 200;
}
