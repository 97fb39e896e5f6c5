/*
 * Collects download listeners and one shared status string. Callers record an outcome with
 * setUpdateStatus while downloads run, and notifyFinished then turns that status into the success
 * flag each listener receives; progress calls go straight through to every listener.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A class use to manager RN bundle update results.
 */
public class RNDoCallbackManager implements CallbackManagerInterface<DoUpdateCallback> {
  private final List<DoUpdateCallback> callbacks = new ArrayList<>();
  /**
   * An empty value means no outcome has been recorded yet. notifyFinished does not reset it, so it
   * carries over until it is set again.
   */
  private String updateStatus = "";

  public void notifyUpdateProgress(boolean forced, int total, int process) {
    for (DoUpdateCallback callback : callbacks) {
      callback.onProgress(forced, total, process);
    }
  }

  public void notifyFinished(boolean forced) {  // 若没有记录任何成功或失败原因，则认为是未知错误
    // TextUtils.isEmpty also treats null as empty, so setUpdateStatus(null) followed by
    // notifyFinished reports unknownFailed.
    if(TextUtils.isEmpty(updateStatus))
      updateStatus = DoUpdateCallback.UPDATE_STATUS_UNKNOWN_FAILED;

    for (DoUpdateCallback callback : callbacks) {
      // Success is reported only for the exact string success; a status of downloadFailed gives
      // isSuccess false and passes that status on.
      callback.onFinished(DoUpdateCallback.UPDATE_STATUS_SUCCESS.equals(updateStatus), updateStatus, forced);
    }
  }

  @Override
  public void registerCallback(DoUpdateCallback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  @Override
  public void unregisterCallback(DoUpdateCallback callback) {
    if (callback != null) {
      callbacks.remove(callback);
    }
  }

  @Override
  public void clearCallbacks() {
    callbacks.clear();
  }

  public void setUpdateStatus(String status) {
    updateStatus = status;
  }

  public String getUpdateStatus() {
    return updateStatus;
  }

  public boolean isUpdateFailed(){
    // Returns false while nothing has been recorded, so an empty status counts as neither failed
    // nor succeeded.
    return !TextUtils.isEmpty(updateStatus) && !DoUpdateCallback.UPDATE_STATUS_SUCCESS.equals(updateStatus);
  }
}
