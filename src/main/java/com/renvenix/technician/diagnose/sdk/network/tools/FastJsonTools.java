/*
 * Wraps fastjson parsing and serialization so callers get a fallback value instead of an
 * exception. getBean yields null when parsing throws, and the two list parsers yield the empty
 * list they start with. toJSONString turns an empty serialized result into null.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转换fast json的工具类
 *
 */
@Instrumented  // 埋点执行
public class FastJsonTools {

  /**
   * 将JSON格式的字符串转换成JavaBean
   */
  public static <T> T getBean(String json, Class<T> clazz) {
    T t = null;
    try {
      t = FastJsonInstrumentation.parseObject(json, clazz);
    } catch (Exception e) {
      // The exception is printed and swallowed, so a parse failure returns null to the caller.
      e.printStackTrace();
    }
    return t;
  }

  /**
   * 将JSON数组转换成Map列表
   */
  public static List<Map<String, Object>> getListMap(String jsonObj) {
    List<Map<String, Object>> list = new ArrayList<>();
    try {
      list = JSON.parseObject(jsonObj, new TypeReference<List<Map<String, Object>>>() {
      });
    } catch (Exception e) {
    }
    // Stays the empty starting list when parsing throws.
    return list;
  }

  /**
   * 将JsonArray 转集合
   */
  public static <T> List<T> parseJsonToList(String arrJson, Class<T> cls) {
    List<T> list = new ArrayList<T>();
    try {
      list = JSON.parseArray(arrJson, cls);
    } catch (Exception e) {
    }
    return list;
  }

  /**
   * 将java对象转换成json字符串
   *
   */
  public static String toJSONString(Object object) {
    String stringJson = FastJsonInstrumentation.toJSONString(object);
    // An empty serialized string is reported as null, so callers need to test for null only.
    return TextUtils.isEmpty(stringJson) ?  null :stringJson;
  }
}
