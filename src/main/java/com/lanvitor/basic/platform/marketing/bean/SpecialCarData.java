/*
 * Extends CopyWritingData with four public string fields, which are read and written directly
 * because they have no accessors.
 */
package com.lanvitor.basic.platform.marketing.bean;

public class SpecialCarData extends CopyWritingData {
  public String copyWritingTitle;        // 文案标题
  public String subCopyWritingTitle;     // 文案副标题
  public String salesHeadImage;  // 销售头像图片
  public String carListCount;

}
