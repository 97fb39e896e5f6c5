/*
 * Builds a request signature from a parameter map and a key. Parameters with null or empty values,
 * and any key named sign in any letter case, are dropped. The remaining pairs are sorted by key
 * and joined as key=value with &, the key is appended, and the string is passed to MD5Util.MD5.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {

  /**
   * 生成签名结果
   *
   * @param key 密钥
   * @param params 要签名的参数
   * @return 签名结果
   */
  public static String getSign(String key, Map<String, String> params) {
    String prestr = createLinkString(params); // 把数组所有元素，按照“参数=参数值”的模式用“&”字符拼接成字符串
    // Appended with no separator: params {b=2, a=1} and key K give "a=1&b=2K".
    prestr = prestr + key; // 把拼接后的字符串再与安全校验码直接连接起来
    String mysign = MD5Util.MD5(prestr);
    return mysign;
  }

  /**
   * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
   *
   * @param params 需要排序并参与字符拼接的参数组
   * @return 拼接后字符串
   */
  public static String createLinkString(Map<String, String> params) {

    params = paraFilter(params);

    List<String> keys = new ArrayList<String>(params.keySet());
    // Sorted in natural String order, so uppercase keys come before lowercase ones.
    Collections.sort(keys);

    String prestr = "";

    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      String value = params.get(key);

      // Only the last pair leaves out the trailing &; with no keys left after filtering, the
      // result is an empty string.
      if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
        prestr = prestr + key + "=" + value;
      } else {
        prestr = prestr + key + "=" + value + "&";
      }
    }

    return prestr;
  }

  /**
   * 去除Map中的空值、空字符串，和主动去除加密解密的sign属性
   *
   * @param sArray 要转换的 参数
   * @return 去除空值、空字符串的Map数据
   */
  public static Map<String, String> paraFilter(Map<String, String> sArray) {

    Map<String, String> result = new HashMap<String, String>();

    if (sArray == null || sArray.size() <= 0) {
      return result;
    }

    for (String key : sArray.keySet()) {
      String value = sArray.get(key);
      // Also drops keys such as SIGN or Sign, since the match ignores case.
      if (value == null || value.equals("") || key
          .equalsIgnoreCase("sign")) {
        continue;
      }
      result.put(key, value);
    }

    return result;
  }

}
