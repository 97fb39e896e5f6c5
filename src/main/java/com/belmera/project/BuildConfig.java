package com.belmera.project;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvitor.app.yizhihuan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yizhihuan";
  public static final int VERSION_CODE = 931;
  public static final String VERSION_NAME = "3.0.0";
  public static final int ENV = 1;
  public static final String BUGTAGS_APPKEY = "YOUR_BUGTAGS_APP_KEY";
  public static final String MOBSTAT_PLATFORM = "yizhihuan_App_Android";
  public static final String TINGYUN_APPKEY_DEBUG = "YOUR_TINGYUN_DEBUG_LICENSE_KEY";
  public static final String VERSION_UPDATE_APPCODE = "cypchaoerapp";
  public static final String TINGYUN_APPKEY = "YOUR_TINGYUN_LICENSE_KEY";
}
