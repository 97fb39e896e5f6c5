/*
 * Keeps an ordered list of check-update listeners and fans each check result out to all of them
 * synchronously, in registration order.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A class use to manager RN bundle check results.
 */
public class RNCheckCallbackManager implements CallbackManagerInterface<CheckUpdateCallback> {
  /**
   * Registering the same callback twice adds two entries, so it is notified twice; unregistering
   * removes only one entry.
   */
  private final List<CheckUpdateCallback> callbacks = new ArrayList<>();

  public void notifyCheckResult(boolean isSuccess, String status, boolean forceUpdate, int updateCount, List<RNBundle> updateBundles) {
    for (CheckUpdateCallback callback : callbacks) {
      // Every listener receives the same updateBundles list instance that was passed in.
      callback.onChecked(isSuccess, status, forceUpdate, updateCount, updateBundles);
    }
  }

  @Override
  public void registerCallback(CheckUpdateCallback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  @Override
  public void unregisterCallback(CheckUpdateCallback callback) {
    if (callback != null) {
      callbacks.remove(callback);
    }
  }

  @Override
  public void clearCallbacks() {
    callbacks.clear();
  }
}
