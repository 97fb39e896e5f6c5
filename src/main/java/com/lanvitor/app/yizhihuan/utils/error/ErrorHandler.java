/*
 * Turns a ResponseError into a toast or a logout: status 2 is a server error, 1 a network failure
 * and -1 unknown, and any other status shows nothing.
 */
package com.lanvitor.app.yizhihuan.utils.error;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;

/**
 * Error Handler
 */

public class ErrorHandler {

  /**
   * Common error
   *
   * @param context 上下文
   * @param error   错误
   */
  public static void commonError(Context context, ResponseError error) {

    if (context == null) {
      return;
    }

    // For a session-ending code such as 10001, a logged-in user sees the server message and is
    // logged out, while a logged-out user sees nothing.
    if (error.errorCodeStatus == 2) {
      // these server codes end the current login
      if (error.serveErrorCode == 0
          || error.serveErrorCode == 10001
          || error.serveErrorCode == 9104
          || error.serveErrorCode == 10086) {
        if (AccountInfoManager.isLogin()) {
          FCToast.toast(context, error.serveErrorMsg, 0, 0);
          AccountInfoManager.exitAccount(context);
        }
      } else {
        // A non-empty traceId goes on a second line, so "msg" with "t1" shows "msg\nt1".
        FCToast.toast(context, error.serveErrorMsg + (TextUtils.isEmpty(error.traceId) ? "" : "\n" + error.traceId), 0, 0);
      }
    } else if (error.errorCodeStatus == 1) {
      FCToast.toast(context, "网络异常，操作失败，请重试", 0, 0);
    } else if (error.errorCodeStatus == -1) {
      FCToast.toast(context, "未知错误，请重试", 0, 0);
    }
  }
}
