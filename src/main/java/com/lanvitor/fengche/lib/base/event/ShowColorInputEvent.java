/*
 * Data-free event whose type alone is the signal to receivers.
 */
package com.lanvitor.fengche.lib.base.event;

public class ShowColorInputEvent {
  public ShowColorInputEvent() {
  }
}
