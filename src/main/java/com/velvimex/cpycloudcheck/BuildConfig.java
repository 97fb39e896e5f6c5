package com.velvimex.cpycloudcheck;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velvimex.cpycloudcheck";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "produce";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean isLog = true;
  public static final String MOBILE_API = "https://uniapi.sample-dealer.example/";
  public static final String SDK_VERSION = "3.0.74";
  public static final String URLHeader10031 = "https://mapi.sample-dealer.example/";
  public static final String Url_UserLog_Service = "http://uniapi.sample-dealer.example/";
  public static final String WENTONG_DEVCODE = "YOUR_WENTONG_DEVCODE";
}
