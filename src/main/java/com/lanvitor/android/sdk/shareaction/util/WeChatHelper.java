/*
 * Builds a transaction string: the type followed by the current epoch milliseconds, or the
 * milliseconds alone when the type is null.
 */
package com.lanvitor.android.sdk.shareaction.util;

/**
 * 微信的操作类。
 */
public class WeChatHelper {

  /**
   * 生成一个事务标识。
   */
  public static String buildTransaction(String type) {
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }
}
