/*
 * ArrayMap of header names to values with a chaining put, e.g.
 * getInstance().andValue("a","1").andValue("b","2").
 */
package com.lanvitor.fengche.fcmnetwork.param;

import androidx.collection.ArrayMap;

public class MHeaderMap extends ArrayMap<String, String> {

  public static MHeaderMap getInstance() {
    return new MHeaderMap();
  }

  public MHeaderMap andValue(String key, String value) {
    put(key, value);
    return this;
  }
}
