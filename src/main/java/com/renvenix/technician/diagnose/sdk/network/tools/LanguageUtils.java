/*
 * Maps the default locale's language code to one of a fixed set of short lowercase tags, falling
 * back to "en" for any language not listed. Chinese is the only case that also checks the country.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.Locale;

/**
 * 获得客户端语言
 *
 */
public class LanguageUtils {

  /**
   * Comparisons ignore case, so "IT" and "it" both give "it". The first matching branch wins and
   * the result is never null.
   */
  public static String getlanguage() {
    // 当前本地语言
    String local = Locale.getDefault().getLanguage().toString();

    // 判断是否有语言适应，如果不存在对应语言默认为英语
    String lan;
    if (local.equalsIgnoreCase("IT")) {
      lan = "it";
    } else if (local.equalsIgnoreCase("EN")) {
      lan = "en";
    } else if (local.equalsIgnoreCase("ZH")) {
      // For example, locale zh_TW has language "zh" and country "TW", so it yields "zh_tw", while
      // zh_CN falls through to plain "zh".
      String country = Locale.getDefault().getCountry();
      if (country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW")) {// 兼容TW和HK
        lan = "zh_tw";
      } else {
        lan = "zh";
      }
    } else if (local.equalsIgnoreCase("HK") || local.equalsIgnoreCase("TW")) {// 兼容TW和HK
      lan = "zh_tw";
    } else if (local.equalsIgnoreCase("DE")) {
      lan = "de";
    } else if (local.equalsIgnoreCase("JA")) {
      lan = "ja";
    } else if (local.equalsIgnoreCase("RU")) {
      lan = "ru";
    } else if (local.equalsIgnoreCase("FR")) {
      lan = "fr";
    } else if (local.equalsIgnoreCase("ES")) {
      lan = "es";
    } else if (local.equalsIgnoreCase("PT")) {
      lan = "pt";
    } else if (local.equalsIgnoreCase("PL")) {
      lan = "pl";
    } else if (local.equalsIgnoreCase("TR")) {
      lan = "tr";
    } else if (local.equalsIgnoreCase("NL")) {
      lan = "nl";
    } else if (local.equalsIgnoreCase("EL") || local.equalsIgnoreCase("GR")) {
      lan = "el";
    } else if (local.equalsIgnoreCase("HU")) {
      lan = "hu";
    } else if (local.equalsIgnoreCase("AR")) {
      lan = "ar";
    } else if (local.equalsIgnoreCase("DA")) {
      lan = "da";
    } else if (local.equalsIgnoreCase("KO")) {
      lan = "ko";
    } else if (local.equalsIgnoreCase("FA")) {
      lan = "fa";
    } else if (local.equalsIgnoreCase("RO")) {
      lan = "ro";
    } else if (local.equalsIgnoreCase("SR") || local.equalsIgnoreCase("RS")) {
      lan = "sr";
    } else if (local.equalsIgnoreCase("FI")) {
      lan = "fi";
    } else if (local.equalsIgnoreCase("SV")) {
      lan = "sv";
    } else if (local.equalsIgnoreCase("CS")) {
      lan = "cs";
    } else {
      lan = "en";
    }
    return lan;
  }
}
