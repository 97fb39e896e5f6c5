package com.lanvitor.android.jarvis.rn.bundle.manager.callback;

/**
 * Callback manager to control callback.
 *
 * @param <T> Callback type.
 */
public interface CallbackManagerInterface<T> {
  /** add a callback to list**/
  void registerCallback(T callback);

  /** remove a callback from list**/
  void unregisterCallback(T callback);

  /** clear all callback **/
  void clearCallbacks();
}
