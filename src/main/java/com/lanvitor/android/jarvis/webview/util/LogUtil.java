/*
 * Keeps one shared logger whose tag and debug switch are set through chained calls on it. w writes
 * a warning under the current tag when the switch is on, and any writes one regardless of the
 * switch.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.util.Log;

public class LogUtil {

  /**
   * Default tag, replaced through tagger.
   */
  private String tag = "<-JarvisWebView->";
  private static LogUtil INSTANCE = new LogUtil();

  private boolean isDebugger;

  public static LogUtil instance() {
    return INSTANCE;
  }

  /**
   * Sets the switch on the shared instance whichever object it is called on, then returns that
   * shared instance for chaining.
   */
  public LogUtil debugger(boolean isDebug) {
    INSTANCE.isDebugger = isDebug;
    return INSTANCE;
  }

  public boolean isDebugger() {
    return isDebugger;
  }

  public LogUtil tagger(String tag) {
    INSTANCE.tag = tag;
    return INSTANCE;
  }

  public void i(String message) {
    if (isDebugger) {

    }
  }

  public void i(String tag, String message) {
    if (isDebugger) {

    }
  }

  public void w(String message) {
    if (isDebugger) {
      Log.w(tag, message);
    }
  }

  public void e(String message) {
    if (isDebugger) {

    }
  }

  public void e(String tag, String message) {
    if (isDebugger) {

    }
  }

  public void e(String message, Exception e) {
    if (isDebugger) {

    }
  }

  public void d(String message) {
    if (isDebugger) {

    }
  }

  public void d(String tag, String message) {
    if (isDebugger) {

    }
  }

  public void v(String tag, String message) {
    if (isDebugger) {

    }
  }

  public void any(String message) {
    Log.w(tag, message);
  }
}
