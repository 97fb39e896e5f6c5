package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

/**
 * Callback to receive result that download hotfix.
 */
public interface DoUpdateCallback {
  /**
   * Status strings passed to onFinished; RNDoCallbackManager reports success only when the
   * recorded status equals UPDATE_STATUS_SUCCESS.
   */
  String UPDATE_STATUS_UNKNOWN_FAILED = "unknownFailed";
  String UPDATE_STATUS_DOWNLOAD_FAILED = "downloadFailed";
  String UPDATE_STATUS_SUCCESS = "success";

  /**
   * On receive hotfix download process.
   *
   * @param forced If update RN bundle forcibly.
   * @param total All need update bundles count.
   * @param process Download process.
   */
  void onProgress(boolean forced, int total, int process);

  /**
   * On receive hotfix download finish.
   *
   * @param isSuccess If download success.
   * @param status Download status.
   * @param forced If update RN bundle forcibly.
   */
  void onFinished(boolean isSuccess, String status, boolean forced);//所有下载完成
}
