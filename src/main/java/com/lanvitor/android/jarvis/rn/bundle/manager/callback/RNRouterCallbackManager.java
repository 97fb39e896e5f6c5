/*
 * Forwards a parsed bundle name and scheme to every listener, then pairs each round of data with
 * one completion signal. Both synchronized methods share a flag, so onComplete is passed on only
 * after handleData has run.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A class use to manager RN bundle obtain.
 */
public class RNRouterCallbackManager implements CallbackManagerInterface<NativeRouterCallback> {
  private final List<NativeRouterCallback> callbacks = new ArrayList<>();

  private volatile boolean isHandledData = false;// handleData 是否已被调用且尚未 onComplete

  public synchronized void handleData(String rnBundleName, String scheme) {
    for (NativeRouterCallback callback : callbacks) {
      callback.handleData(rnBundleName, scheme);
    }
    isHandledData = true;
  }

  /**
   * handleData之后调用 表示处理完成
   */
  public synchronized void onComplete() {
    if (isHandledData) {
      // The flag is cleared before notifying. Two handleData calls followed by two onComplete
      // calls deliver a single onComplete, and a repeated onComplete with no new data is dropped.
      isHandledData = false;
      for (NativeRouterCallback callback : callbacks) {
        callback.onComplete();
      }
    }
  }

  @Override
  public void registerCallback(NativeRouterCallback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  @Override
  public void unregisterCallback(NativeRouterCallback callback) {
    if (callback != null) {
      callbacks.remove(callback);
    }
  }

  @Override
  public void clearCallbacks() {
    callbacks.clear();
  }
}
