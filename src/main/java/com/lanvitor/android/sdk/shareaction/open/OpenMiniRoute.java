/*
 * Exposes WeChat sharing entry points for Router-driven callers: text, links, images and mini
 * programs to a chat session, and links or images to the timeline. Each entry either builds a
 * ShareModel or hands an image URL straight to ShareEngine, choosing the path from which arguments
 * are present. getCallback reports results to the caller identified by requestCode as a map whose
 * shareResult is 1 on complete, 0 on error and -1 on cancel. Mini-program shares go through
 * shareToMimiProgram, which passes its own MiniProgramActionImp as the callback.
 */
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.MiniProgramModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.shareimp.MiniProgramActionImp;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class OpenMiniRoute {

  private static final String TAG = "OpenMiniRoute";


  /**
   * Each call builds a fresh WechatShareActionImp subclass that runs the superclass handler first,
   * then forwards a single shareResult code to Router.invokeCallback under requestCode.
   */
  private static IShareActionCallBack getCallback(final int requestCode) {
    return new WechatShareActionImp() {
      @Override
      public void onCancel() {
        super.onCancel();
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("shareResult", -1);
        Router.invokeCallback(requestCode, returnData);
      }

      @Override
      public void onComplete() {
        super.onComplete();
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("shareResult", 1);
        Router.invokeCallback(requestCode, returnData);
      }

      @Override
      public void onError(String error) {
        super.onError(error);
        Map<String, Object> returnData = new HashMap<>();
        returnData.put("shareResult", 0);
        Router.invokeCallback(requestCode, returnData);
      }
    };
  }

  public static void shareTextToSession(Activity activity, final int requestCode,
                                        String text) {
    ShareModel shareModel = new ShareModel();
    shareModel.setTitle(text);
    // Plain text travels in the title field of the model.
    ShareEngine.sharePlainTextToWeChatFriend(activity, shareModel, getCallback(requestCode));
  }

  public static void shareToMimiProgram(Activity activity, final int requestCode,
                                        String miniProgramInfo, String iconUrl, Boolean isProduct) {
    // Empty or null JSON returns here, so nothing is shared and no callback fires.
    if (TextUtils.isEmpty(miniProgramInfo)) {
      return;
    }
    Gson gson = new Gson();
    MiniProgramModel miniInfo = NBSGsonInstrumentation.fromJson(gson, miniProgramInfo, MiniProgramModel.class);
    ShareModel shareModel = new ShareModel();
    shareModel.setIconUrl(miniInfo.getHdImageURLString());
    shareModel.setTitle(miniInfo.getMiniTitle());
    shareModel.setSummary(miniInfo.getMiniDesc());
    shareModel.setLinkUrl(miniInfo.getMiniURLString());
    shareModel.setMiniProgramOriginID(miniInfo.getUserName());
    shareModel.setMiniProgramPath(miniInfo.getPath());
    // miniProgramTest true maps to type 2, otherwise type 0.
    shareModel.setMiniProgramType(miniInfo.isMiniProgramTest() ? 2 : 0);

    // Sandbox mode is chosen only for an explicit false: isProduct false gives isSandbox true,
    // while null and true both give false.
    boolean isSandbox = isProduct != null && !isProduct;
    ShareEngine.shareMiniProgramToWeChatFriend(activity, shareModel,
        new MiniProgramActionImp(isSandbox));
  }

  public static void shareToSession(Activity activity, final int requestCode,
                                    Boolean isMiniProgram, String miniProgramInfo,
                                    String iconUrl, Boolean isProduct,
                                    String title, String summary, String targetUrl, String url,
                                    Integer compressType) {
    // A null isMiniProgram counts as false. When it is true, the method returns here even if
    // miniProgramInfo is empty, so it never falls through to a link or image share.
    if (isMiniProgram != null && isMiniProgram) {
      if (!TextUtils.isEmpty(miniProgramInfo)) {
        shareToMimiProgram(activity, requestCode, miniProgramInfo, iconUrl, isProduct);
      }
      return;
    }
    // A non-empty iconUrl takes precedence over title, summary and links, and the image itself is
    // shared. A null compressType becomes 0.
    if (!TextUtils.isEmpty(iconUrl)) {
      ShareEngine.shareToWeChatFriend(activity,
          iconUrl,
          compressType == null ? 0 : compressType,
          getCallback(requestCode));
      return;
    }

    ShareModel shareModel = new ShareModel();
    shareModel.setTitle(title);
    // Summary is set only when non-empty, so an empty string leaves the summary unset on the
    // model.
    if (!TextUtils.isEmpty(summary)) {
      shareModel.setSummary(summary);
    }
    shareModel.setIconUrl(url);
    shareModel.setLinkUrl(targetUrl);
    ShareEngine.shareToWeChatFriend(activity, shareModel, getCallback(requestCode));
  }

  public static void shareToTimeline(Activity activity, final int requestCode,
                                     String iconUrl, String title, String targetUrl, String url,
                                     Integer compressType) {
    // As in shareToSession, an image URL wins over the link fields, and a null compressType
    // becomes 0.
    if (!TextUtils.isEmpty(iconUrl)) {
      ShareEngine.shareToWeChatCircle(activity, iconUrl,
          compressType == null ? 0 : compressType, getCallback(requestCode));
      return;
    }
    ShareModel shareModel = new ShareModel();
    shareModel.setTitle(title);
    shareModel.setIconUrl(url);
    shareModel.setLinkUrl(targetUrl);
    ShareEngine.shareToWeChatCircle(activity, shareModel, getCallback(requestCode));
  }

}
