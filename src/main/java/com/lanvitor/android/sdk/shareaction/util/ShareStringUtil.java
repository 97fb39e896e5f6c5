/*
 * Shortens share title or summary text to a per-channel length limit. The channel key picks a
 * group of limits and the part key picks title or summary within it. Lengths are counted in Java
 * chars, and truncation keeps the leading characters.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.text.TextUtils;

public class ShareStringUtil {

  /**
   * Limits are maximum lengths in chars; WeChat and WeChat-circle share these two values.
   */
  private static final int LIMIT_COUNT_OF_TITLE_WECHAT = 512;
  private static final int LIMIT_COUNT_OF_SUMMARY_WECHAT = 1024;

  private static final int LIMIT_COUNT_OF_TITLE_QQ = 128;
  private static final int LIMIT_COUNT_OF_SUMMARY_QQ = 512;

  private static final int LIMIT_COUNT_OF_TITLE_QZONE = 200;
  private static final int LIMIT_COUNT_OF_SUMMARY_QZONE = 600;

  /**
   * Part and channel keys are plain strings matched with equals, so callers must pass these exact
   * constant values.
   */
  public interface SharePart {

    String TITLE = "title";
    String SUMMARY = "summary";
  }

  public interface ShareChannel {

    String WeChat = "wechat";
    String WeChatCircle = "circle";
    String QQ = "qq";
    String QZone = "qzone";
  }

  /**
   * Null or empty text yields "" rather than null. Otherwise the text is cut at the selected
   * limit: a 600-char summary passes whole for QZone (limit 600) but is cut to its first 512 chars
   * for QQ.
   */
  public static String checkCountOfCharacter(String text, String characterType, String position) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    switch (characterType) {
      // Both channel keys go through the same title and summary limits.
      case ShareChannel.WeChatCircle:
      case ShareChannel.WeChat:
        if (position.equals(ShareStringUtil.SharePart.TITLE)) {
          if (text.length() > LIMIT_COUNT_OF_TITLE_WECHAT) {
            return text.substring(0, LIMIT_COUNT_OF_TITLE_WECHAT);
          }
          return text;
        }
        if (position.equals(ShareStringUtil.SharePart.SUMMARY)) {
          if (text.length() > LIMIT_COUNT_OF_SUMMARY_WECHAT) {
            return text.substring(0, LIMIT_COUNT_OF_SUMMARY_WECHAT);
          }
          return text;
        }
      case ShareChannel.QQ:
        if (position.equals(ShareStringUtil.SharePart.TITLE)) {
          if (text.length() > LIMIT_COUNT_OF_TITLE_QQ) {
            return text.substring(0, LIMIT_COUNT_OF_TITLE_QQ);
          }
          return text;
        }
        if (position.equals(ShareStringUtil.SharePart.SUMMARY)) {
          if (text.length() > LIMIT_COUNT_OF_SUMMARY_QQ) {
            return text.substring(0, LIMIT_COUNT_OF_SUMMARY_QQ);
          }
          return text;
        }
      case ShareChannel.QZone:
        if (position.equals(ShareStringUtil.SharePart.TITLE)) {
          if (text.length() > LIMIT_COUNT_OF_TITLE_QZONE) {
            return text.substring(0, LIMIT_COUNT_OF_TITLE_QZONE);
          }
          return text;
        }
        if (position.equals(ShareStringUtil.SharePart.SUMMARY)) {
          if (text.length() > LIMIT_COUNT_OF_SUMMARY_QZONE) {
            return text.substring(0, LIMIT_COUNT_OF_SUMMARY_QZONE);
          }
          return text;
        }
      // An unrecognised channel key gets the QQ title limit of 128 chars whatever the part, so 300
      // chars become 128.
      default:
        if (text.length() > LIMIT_COUNT_OF_TITLE_QQ) {
          return text.substring(0, LIMIT_COUNT_OF_TITLE_QQ);
        }
        return text;
    }
  }

}
