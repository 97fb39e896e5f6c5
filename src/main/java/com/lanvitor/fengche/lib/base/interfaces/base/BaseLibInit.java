/*
 * Lets the host app supply a token and a debug flag to the library.
 */
package com.lanvitor.fengche.lib.base.interfaces.base;

/**
 * Use for:baseLib运用可能需要用到的接口
 */
public interface BaseLibInit {
  String getToken();
  boolean isDebug();
}
