/*
 * Carries no data; its type alone is the signal to receivers.
 */
package com.lanvitor.fengche.lib.base.event;

/**
 * 车色提交事件
 */
public class ColorStatusSubmitEvent {
  public ColorStatusSubmitEvent() {
  }
}
