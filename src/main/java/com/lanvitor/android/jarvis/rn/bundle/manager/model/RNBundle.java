/*
 * Plain holder for one bundle's metadata, with public mutable fields and no validation; check
 * results and network responses carry lists of it.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.List;

/**
 * Information of RN bundle.
 */
public class RNBundle {
  public String platform;
  public String name;
  public String bundleId;
  public String version;
  public List<String> hosts;
  public String branch;
  public String repository;
  public String miniRepository;
  public String repositoryZip;
  public String git;
  public String md5;
  public boolean forceUpdate;
  public String rnVersion;
}
