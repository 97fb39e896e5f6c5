package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * Information of RN bundle to obtain network bundle.
 */
public class RNBundleArg {
  public String branch;
  public String version;
}
