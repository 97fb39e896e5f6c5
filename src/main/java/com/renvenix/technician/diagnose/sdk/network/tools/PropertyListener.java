/*
 * Callback invoked with an event's source, message ID and arguments.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

/**
 *  实现观察者模式的监听接口
 */
public interface PropertyListener {

  void onMessageReceive(Object source, int WHAT, Object... vars);
}
