/*
 * Wraps the bundle list returned by the hotfix bundle request; items stays null until it is set.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.List;

public class RNBundlesDetail {

  private List<RNBundle> items;

  public List<RNBundle> getItems() {
    return items;
  }

  public void setItems(List<RNBundle> items) {
    this.items = items;
  }
}
