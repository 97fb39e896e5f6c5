package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

/**
 * Callback to receive RN bundle info after it has been parsed.
 */
public interface NativeRouterCallback {
  /**
   * Fired by RNRouterCallbackManager only after handleData has run since the last completion.
   */
  void onComplete();

  void handleData(String rnBundleName, String scheme);
}
