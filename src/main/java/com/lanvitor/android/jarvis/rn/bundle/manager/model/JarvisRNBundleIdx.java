/*
 * Models a bundle index as nested maps: bundle name to NameInfo, whose version map goes from
 * version key to VersionInfo. Each level has a deepCopy, so a copy can be changed without touching
 * the source maps or host lists. Gson's SerializedName maps the JSON key present_version onto
 * curVersion.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information of RN bundle index.
 */
public final class JarvisRNBundleIdx {
  public Map<String, NameInfo> rn; // <bundle, 不同渠道的版本信息>

  public static class VersionInfo { 
    public String pathname; 
    public String branch; 
    public List<String> hosts; 
    public boolean isUnpack; 
    public boolean isByteCode; 
    public String fileType; 

    // 深拷贝
    public VersionInfo deepCopy(){
      VersionInfo copiedInfo = new VersionInfo();
      copiedInfo.pathname = this.pathname;
      copiedInfo.branch = this.branch;
      // A null hosts list stays null in the copy rather than becoming empty.
      if (this.hosts != null){ // hosts里都是不可变的字符串，所以使用系统提供的深拷贝
        copiedInfo.hosts = new ArrayList<String>(this.hosts);
      }
      copiedInfo.isUnpack = this.isUnpack;
      copiedInfo.isByteCode = this.isByteCode;
      copiedInfo.fileType = this.fileType;
      return copiedInfo;
    }
  } 

  public static class NameInfo { // 同名但是不同渠道的RN包版本信息
    @SerializedName("present_version")
    public String curVersion;
    public Map<String, VersionInfo> version;  // <version, 若干个版本的信息>

    // 深拷贝
    public NameInfo deepCopy(){
      Map<String, VersionInfo> copiedVersion = new HashMap<String, VersionInfo>();
      // version and every value in it must be non-null, because the loop calls entrySet and
      // deepCopy on them directly; a null throws NullPointerException.
      for (Map.Entry<String, VersionInfo> entry : this.version.entrySet()){
        copiedVersion.put(entry.getKey(), entry.getValue().deepCopy());
      }
      NameInfo copiedInfo = new NameInfo();
      copiedInfo.curVersion = this.curVersion;
      copiedInfo.version = copiedVersion;
      return copiedInfo;
    }
  } 

  // 深拷贝
  public JarvisRNBundleIdx deepCopy(){
    Map<String, NameInfo> copiedRN = new HashMap<String, NameInfo>();
    // The entries are copied into a HashMap, so any ordering the source map had is not kept.
    for (Map.Entry<String, NameInfo> entry : this.rn.entrySet()){
      copiedRN.put(entry.getKey(), entry.getValue().deepCopy());
    }
    JarvisRNBundleIdx copiedIdx = new JarvisRNBundleIdx();
    copiedIdx.rn = copiedRN;
    return copiedIdx;
  }
}
