package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;

import java.util.List;

/**
 * Callback to receive result that check update.
 */
public interface CheckUpdateCallback {
  /**
   * Status strings passed to onChecked; only CHECK_STATUS_SUCCESS pairs with a successful check,
   * the others name where the check failed.
   */
  String CHECK_STATUS_LOCAL_FAIL = "localFail";
  String CHECK_STATUS_REQUEST_FAIL = "requestFail";
  String CHECK_STATUS_SUCCESS = "success";

  /**
   * On receive check result.
   *
   * @param isSuccess If check success.
   * @param status Check status.
   * @param forceUpdate If update RN bundle forcibly.
   * @param updateCount How many RN bundles need to be updated.
   * @param updateBundles Bundles will be updated.
   */
  void onChecked(boolean isSuccess, String status, boolean forceUpdate, int updateCount, List<RNBundle> updateBundles);//通知结果
}
