/*
 * Bridges the share engine's DouYin calls to Router callbacks keyed by a request code. auth starts
 * authorization through ShareEngine.authDouYin and turns each outcome into a map that it passes to
 * Router.invokeCallback. Success carries success true and the auth code. Cancel and error carry
 * success false and a message. open launches through ShareEngine.openDouYin with a callback whose
 * handlers are empty.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallbackCompat;

import java.util.HashMap;
import java.util.Map;

public class OpenDouYinRouter {


  public static void auth(Activity activity, final int requestCode) {
    ShareEngine.authDouYin(activity, null, new IShareActionCallbackCompat<BaseResp>() {
      @Override
      public void onComplete(BaseResp resp) {
        // Casts to Authorization.Response to read authCode, which is returned under the key code
        // alongside success true.
        Authorization.Response authResponse = (Authorization.Response) resp;
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("success", true);
        returnData.put("code", authResponse.authCode);
        Router.invokeCallback(requestCode, returnData);
      }

      @Override
      public void onComplete() {

      }


      @Override
      public void onCancel() {
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("success", false);
        // Cancellation reports success false with an empty message, unlike onError, which passes
        // the error text through.
        returnData.put("message", "");
        Router.invokeCallback(requestCode, returnData);
      }

      @Override
      public void onError(String error) {
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("success", false);
        returnData.put("message", error);
        Router.invokeCallback(requestCode, returnData);
      }
    });
  }

  public static void open(Activity activity, final int requestCode) {
    ShareEngine.openDouYin(activity, null, new IShareActionCallBack() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onError(String error) {

      }
    });
  }
}
