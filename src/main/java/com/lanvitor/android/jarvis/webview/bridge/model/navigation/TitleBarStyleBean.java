/*
 * Describes title bar styling as a tree: top-level enable, bgColor, translucentMode and
 * primaryColor values plus three nested objects, InvertMode, BottomDividerMode and ProgressMode,
 * each with its own enable flag and color string. All flags are boxed Boolean and all colors are
 * strings, so any part may be null when unset, and nothing in this class parses colors or applies
 * the style.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class TitleBarStyleBean implements Serializable {

    /**
     * 可选,整体导航栏styling对象是否开启
     */
    private Boolean enable;
    /**
     * background color
     */
    private String bgColor;
    /**
     * title color invert
     */
    private InvertMode invertMode;
    /**
     * navigationBar translucent
     */
    private Boolean translucentMode;
    /**
     * navigationBar bottom divider line
     */
    private BottomDividerMode bottomDividerMode;
    /**
     * 可选,进度条是否开启
     */
    private ProgressMode progressMode;

    /**
     * navigation base color
     */
    private String primaryColor;

  /**
   * Returns a Boolean that may be null; unboxing it straight into a boolean throws
   * NullPointerException, so test for null first.
   */
  public Boolean getEnable() {
    return enable;
  }

  public String getBgColor() {
    return bgColor;
  }

  public InvertMode getInvertMode() {
    return invertMode;
  }

  public Boolean getTranslucentMode() {
    return translucentMode;
  }

  public BottomDividerMode getBottomDividerMode() {
    return bottomDividerMode;
  }

  public ProgressMode getProgressMode() {
    return progressMode;
  }

  public String getPrimaryColor() {
        return primaryColor;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public void setInvertMode(InvertMode invertMode) {
    this.invertMode = invertMode;
  }

  public void setTranslucentMode(Boolean translucentMode) {
    this.translucentMode = translucentMode;
  }

  public void setBottomDividerMode(BottomDividerMode bottomDividerMode) {
    this.bottomDividerMode = bottomDividerMode;
  }

  public void setProgressMode(ProgressMode progressMode) {
    this.progressMode = progressMode;
  }

  public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

  /**
   * Settings nested under progressMode; its enable flag is independent of the top-level enable
   * and, like it, may be null.
   */
  public static class ProgressMode {
    /**
     * 可选,是否开启
     */
    private Boolean enable;
    /**
     * 可选,进度条颜色
     */
    private String color;

    public Boolean getEnable() {
      return enable;
    }

    public String getColor() {
      return color;
    }

    public void setEnable(Boolean enable) {
      this.enable = enable;
    }

    public void setColor(String color) {
      this.color = color;
    }
  }

  /**
   * Divider settings nested under bottomDividerMode, shaped exactly like the other two nested
   * classes: a nullable Boolean enable and a color string.
   */
  public static class BottomDividerMode {
    /**
     * 可选,是否开启
     */
    private Boolean enable;
    private String color;

    public Boolean getEnable() {
      return enable;
    }

    public String getColor() {
      return color;
    }

    public void setEnable(Boolean enable) {
      this.enable = enable;
    }

    public void setColor(String color) {
      this.color = color;
    }
  }

  /**
   * Settings nested under invertMode; getInvertMode returns null when no InvertMode was set, so
   * callers must check it before reading enable or color.
   */
  public static class InvertMode {
    /**
     * 可选,是否开启
     */
    private Boolean enable;
    /**
     * 可选,top条颜色
     */
    private String color;

    public Boolean getEnable() {
      return enable;
    }

    public String getColor() {
      return color;
    }

    public void setEnable(Boolean enable) {
      this.enable = enable;
    }

    public void setColor(String color) {
      this.color = color;
    }
  }

}
