/*
 * Integer keys, numbered 1 through 15, that RequireController.checkRequire switches on to choose
 * which stored required-field flag to read.
 */
package com.lanvitor.fengche.lib.base.util.requirecontroller;

public class RequireOption {

    /**
     * Each value must stay distinct, because every constant is a case label in that switch and
     * duplicates would not compile.
     */
    public static final int CUSTOMER_BUDGET = 1;
    public static final int CUSTOMER_BRAND_SERIES = 2;
    public static final int CAR_VIN = 3;
    public static final int ASSESS_VIN = 4;
    public static final int FOLLOW_VISIT = 5;
    public static final int ASSESS_BUY_PRICE = 6;
    public static final int ASSESS_COLOR = 7;
    public static final int ASSESS_ESTIMATE_FIX_PRICE = 8;
    public static final int ASSESS_INTERIOR_COLOR = 9;
    public static final int ASSESS_KEYS = 10;
    public static final int ASSESS_PLATE_NUMBER = 11;
    public static final int ASSESS_PRODUCTION_DATE = 12;
    public static final int ASSESS_REMARK = 13;
    public static final int ASSESS_SELLER_NAME = 14;
    public static final int ASSESS_PHONE = 15;

}
