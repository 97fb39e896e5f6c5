package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.List;

/**
 * Information of module stored in RN bundle.
 */
public class RNModuleInfo {
  public String name;
  public String branch;
  public String version;
  public List<String> hosts;
  public String dirPath;
  public String filePath;
  public String fileType;
}
