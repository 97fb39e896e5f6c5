package com.renvenix.technician.diagnose.sdk.network.tools;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

/**
 * 日志工具类 在debug模式下可以输出日志
 *
 */
public final class L {

  /**
   * Read once when the class loads. Later changes to ApplicationConfig.isShowLog do not reach it,
   * but assigning isDebug directly does.
   */
  public static boolean isDebug = ApplicationConfig.isShowLog;

  /**
   * Throws even when called through reflection, which keeps the class static-only.
   */
  private L() {
    throw new UnsupportedOperationException("cannot be instantiated");
  }

  /**
   * 重载d()
   *
   * @param tag 类名.
   * @param msg 方法名.
   * @param msg2 信息
   */
  public static void d(String tag, String msg, String msg2) {
    if (isDebug) {
      String message = msg + "()[" + msg2 + "]";
    }
  }

  /**
   * 重载e()
   *
   * @param tag 类名.
   * @param msg 方法名.
   * @param msg2 信息
   */
  public static void e(String tag, String msg, String msg2) {
    if (isDebug) {
      String message = msg + "()[" + msg2 + "]";
    }
  }

  /**
   * 重载i()
   *
   * @param tag 类名.
   * @param msg 方法名.
   * @param msg2 信息
   */
  public static void i(String tag, String msg, String msg2) {
    if (isDebug) {
      String message = msg + "()[" + msg2 + "]";
    }
  }

  /**
   * 重载v()
   *
   * @param tag 类名.
   * @param msg 方法名.
   * @param msg2 信息
   */
  public static void v(String tag, String msg, String msg2) {
    if (isDebug) {
      String message = msg + "()[" + msg2 + "]";
    }
  }

  /**
   * 调试d日志.
   *
   * @param tag 标签
   * @param message 内容
   */
  public static void d(String tag, String message) {
    if (isDebug) {

    }
  }

  /**
   * 错误e日志.
   *
   * @param tag 标签
   * @param message 内容
   */
  public static void e(String tag, String message) {
    if (isDebug) {

    }
  }

  /**
   * 信息i日志.
   *
   * @param tag 标签
   * @param message 内容
   */
  public static void i(String tag, String message) {
    if (isDebug) {

    }
  }

  /**
   * 调试v日志.
   *
   * @param tag 标签
   * @param message 内容
   */
  public static void v(String tag, String message) {
    if (isDebug) {

    }
  }

}
