/*
 * Shape of the server envelope that the Gson converters bind: code, data, success flag, message
 * and trace id, with accessors.
 */
package com.lanvitor.fengche.fcmnetwork.res;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

public class StandResponse<K, V> {
  public K code;

  public V data;

  @Nullable
  public String msg;

  @Expose
  @Nullable
  private String rawMsg;

  @Deprecated
  public V result;

  public boolean success;

  private String traceId;

  public K getCode() {
    return code;
  }

  public V getData() {
    return data;
  }

  public String getMessage() {
    return msg;
  }

  /**
   * Prefers msg and falls back to rawMsg when msg is null or empty, so a message is found
   * whichever converter filled the object.
   */
  public String getMsgCompat() {
    if (!TextUtils.isEmpty(msg)) {
      return msg;
    }
    return rawMsg;
  }

  @Deprecated
  public V getResult() {
    return result;
  }

  public String getTraceId() {
    return traceId;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setCode(K code) {
    this.code = code;
  }

  public void setData(V data) {
    this.data = data;
  }

  public void setMessage(String msg) {
    this.msg = msg;
  }

  @Deprecated
  public void setResult(V result) {
    this.result = result;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }
}
