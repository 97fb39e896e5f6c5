/*
 * Reads and writes one private preferences file through static methods that share a single static
 * SharedPreferences handle. The handle is set only by the constructor, which getInstance runs, so
 * getInstance(context) must be called before any getter or setter. Besides plain string, boolean
 * and int entries, it stores a car list as one JSON string. It filters the parsed
 * DiagSoftBaseInfoDTO list either by applicable area id or by a package id prefix.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SharedPreferencesUtils {

  /**
   * Name of the preferences file that every accessor reads and writes.
   */
  private final static String FILE_NAME = "CONFIG_CYP";
  /**
   * Set by the constructor and not cleared afterwards, even by release.
   */
  private static SharedPreferences mSharedPreferences;
  private static SharedPreferencesUtils instance;

  private SharedPreferencesUtils(Context context) {
    // Guarded so that a later instance keeps the handle obtained by the first one.
    if (null == mSharedPreferences)
    {
      mSharedPreferences = context instanceof Context ? XMLParseInstrumentation
          .getSharedPreferences(context, FILE_NAME, Context.MODE_PRIVATE) : context
          .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
  }

  private SharedPreferencesUtils() {
  }

  /**
   * Returns defaultV when the key is absent from the preferences file.
   */
  public static boolean getBoolean(Context context, String key, boolean defaultV) {
    return mSharedPreferences.getBoolean(key, defaultV);
  }

  /**
   * The car list is stored as one JSON string under carListData; the empty default means nothing
   * has been saved.
   */
  public static String getCarListData() {
    return mSharedPreferences.getString("carListData", "");
  }

  /**
   * 根据适用区域ID筛选车系列表
   */
  public static List<DiagSoftBaseInfoDTO> getCatListByType(int type) {
    // 车系列表
    List<DiagSoftBaseInfoDTO> carDTOList = null;
    // 转换后车系列表
    List<DiagSoftBaseInfoDTO> srcDiagSoftBaseInfoDTO = null;

    // 获取车系保存数据
    String carListData = getCarListData();
    // Returns null, not an empty list, when no car list has been saved.
    if (TextUtils.isEmpty(carListData)) {
      return null;
    }
    carDTOList =
        FastJsonTools.parseJsonToList(carListData, DiagSoftBaseInfoDTO.class);
      srcDiagSoftBaseInfoDTO = new ArrayList<>();
      for (DiagSoftBaseInfoDTO diagSoftBaseInfoDTO : carDTOList) {
        // The area id is stored as a string and compared as a number, so "03" matches type 3.
        if (Integer.parseInt(diagSoftBaseInfoDTO.getSoftApplicableAreaId()) == type) {
          srcDiagSoftBaseInfoDTO.add(diagSoftBaseInfoDTO);
        }
      }
      // Empty when no entry has a matching area id.
      return srcDiagSoftBaseInfoDTO;
  }

  public static int getConfigVersion() {
    return mSharedPreferences.getInt("ConfigVersion", 0);
  }

  /***************************
   * 先检查是否已经存在SPUtils实例，\n * 如果存在就直接返回,否则先创建实例再返回
   */
  public static SharedPreferencesUtils getInstance(Context context) {
    // Creates the instance and its handle on the first call; later calls ignore their context
    // argument.
    if (null == instance) {
      instance = new SharedPreferencesUtils(context);
    }
    return instance;
  }

  public static String getSerialNo() {
    return mSharedPreferences.getString("SerialNo", "");
  }

  /**
   * 获取特殊工具
   */
  public static List<DiagSoftBaseInfoDTO> getSpecialToolsList() {
    // 车系列表
    List<DiagSoftBaseInfoDTO> carDTOList = null;
    // 转换后车系列表
    List<DiagSoftBaseInfoDTO> srcDiagSoftBaseInfoDTO = null;

    // 获取车系保存数据
    String carListData = getCarListData();
    if (TextUtils.isEmpty(carListData)) {
      return null;
    }
    carDTOList =
        FastJsonTools.parseJsonToList(carListData, DiagSoftBaseInfoDTO.class);
    srcDiagSoftBaseInfoDTO = new ArrayList<>();
    for (DiagSoftBaseInfoDTO diagSoftBaseInfoDTO : carDTOList) {
      // 满足条件(重置前缀)
      if (diagSoftBaseInfoDTO.getSoftPackageId().startsWith("RESET")) {
        srcDiagSoftBaseInfoDTO.add(diagSoftBaseInfoDTO);
      }
    }
    // 返回特殊工具
    return srcDiagSoftBaseInfoDTO;
  }

  public static String getStringData(Context context, String key, String defaultV) {
    return mSharedPreferences.getString(key, defaultV);
  }

  public static String getToken() {
    return mSharedPreferences.getString("Token", "");
  }

  public static void putBoolean(Context context, String key, boolean defaultV) {
    // commit writes synchronously, and its boolean result is discarded here and in the other
    // setters.
    mSharedPreferences.edit().putBoolean(key, defaultV).commit();
  }

  public static void putStringData(Context context, String key, String defaultV) {
    mSharedPreferences.edit().putString(key, defaultV).commit();
  }

  /**
   * 释放实例
   */
  public static void release() {
    synchronized (SharedPreferencesUtils.class) {
      // Clears only the instance; the preferences handle stays, so a later getInstance builds a
      // new instance that reuses it.
      instance = null;
    }
  }

  public static void saveSerialNo(String SerialNo) {
    mSharedPreferences.edit().putString("SerialNo", SerialNo).commit();
  }

  public static void setCarListData(String carListData) {
    mSharedPreferences.edit().putString("carListData", carListData).commit();
  }

  public static void setConfigVersion(int ConfigVersion) {
    mSharedPreferences.edit().putInt("ConfigVersion", ConfigVersion).commit();
  }

  public static void setToken(String Token) {
    mSharedPreferences.edit().putString("Token", Token).commit();
  }

}
