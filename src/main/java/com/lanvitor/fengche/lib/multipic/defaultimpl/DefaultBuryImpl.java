/*
 * Accepts tracking events by id, with or without properties, and builds a text message for each
 * one without sending it anywhere.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.external.IBury;

import java.util.Map;

public class DefaultBuryImpl implements IBury {
  public static final String TAG = "DefaultBuryImpl";

  @Override
  public void onBury(String buryPointId, Map<String, String> props) {
    // The message is built but not logged
    String message = "onBury:title=" + buryPointId + "  params=" + props.toString();
  }

  @Override
  public void onBury(String buryPointId) {
    String message = "onBury:title=" + buryPointId;
  }
}
