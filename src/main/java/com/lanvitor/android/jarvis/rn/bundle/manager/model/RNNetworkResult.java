/*
 * Holds the response body of the forced bundle request: the bundles to fetch, plus one forceUpdate
 * flag for the whole set, which is false by default.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.List;

/**
 * Information of RN hotfix bundle.
 */
public class RNNetworkResult {

  private List<RNBundle> items;

  private boolean forceUpdate;

  public List<RNBundle> getItems() {
    return items;
  }

  public boolean isForceUpdate() {
    return forceUpdate;
  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setItems(List<RNBundle> items) {
    this.items = items;
  }
}
