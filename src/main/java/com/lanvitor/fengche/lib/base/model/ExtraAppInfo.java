/*
 * Bundle of app-level settings: a set of service URLs plus a version string and an app name.
 * Values are gathered on the nested Builder through chained setters, and the constructor then
 * copies every builder field into a new ExtraAppInfo in one pass. After construction only
 * danubePlugInWebUrl can still be changed, through its own setter, and every other field has only
 * a getter. getAppName substitutes a default when no name was given.
 */
package com.lanvitor.fengche.lib.base.model;

import android.text.TextUtils;

public class ExtraAppInfo {
  private String baseUrl;
  private String erpUrl;
  private String unionUrl;
  private String detectingUrl;
  private String auctionUrl;
  private String version;
  private String appName;
  private String epcUrl;

  /**
   * Returns auditUrl, which is set only through the Builder; the field itself is declared just
   * below this getter.
   */
  public String getAuditUrl() {
    return auditUrl;
  }

  private String auditUrl;

  private String settingUrl;

  private String marketUrl;

  private String qualityUrl;

  private String danubePlugInWebUrl;

  /**
   * Copies all thirteen builder fields one to one; a field never set on the builder stays null
   * here.
   */
  public ExtraAppInfo(Builder builder) {
    this.baseUrl = builder.baseUrl;
    this.erpUrl = builder.erpUrl;
    this.unionUrl = builder.unionUrl;
    this.detectingUrl = builder.detectingUrl;
    this.auctionUrl = builder.auctionUrl;
    this.version = builder.version;
    this.appName = builder.appName;
    this.epcUrl = builder.epcUrl;
    this.auditUrl = builder.auditUrl;
    this.settingUrl = builder.settingUrl;
    this.marketUrl = builder.marketUrl;
    this.qualityUrl = builder.qualityUrl;
    this.danubePlugInWebUrl = builder.danubePlugInWebUrl;
  }

  /**
   * TextUtils.isEmpty treats both null and a zero-length string as missing, so an unset or empty
   * name falls back to the literal default shown.
   */
  public String getAppName() {
    if (TextUtils.isEmpty(appName)) {
      return "dfc";
    } else {
      return appName;
    }
  }

  public String getAuctionUrl() {
    return auctionUrl;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getDetectingUrl() {
    return detectingUrl;
  }

  public String getErpUrl() {
    return erpUrl;
  }

  public String getUnionUrl() {
    return unionUrl;
  }

  public String getVersion() {
    return version;
  }

  public String getEpcUrl() {
    return epcUrl;
  }

  public String getSettingUrl() {
    return settingUrl;
  }

  public String getMarketUrl() {
    return marketUrl;
  }

  public String getQualityUrl() {
    return qualityUrl;
  }

  public void setDanubePlugInWebUrl(String danubePlugInWebUrl) {
    this.danubePlugInWebUrl = danubePlugInWebUrl;
  }

  public String getDanubePlugInWebUrl() {
    return danubePlugInWebUrl;
  }

  public static class Builder {
    private String baseUrl;
    private String erpUrl;
    private String unionUrl;
    private String detectingUrl;
    private String auctionUrl;
    private String version;
    private String appName;
    private String epcUrl;
    private String auditUrl;
    private String settingUrl;
    private String marketUrl;
    private String qualityUrl;
    private String danubePlugInWebUrl;

    public Builder setBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public Builder setErpUrl(String erpUrl) {
      this.erpUrl = erpUrl;
      return this;
    }

    public Builder setUnionUrl(String unionUrl) {
      this.unionUrl = unionUrl;
      return this;
    }

    public Builder setDetectingUrl(String detectingUrl) {
      this.detectingUrl = detectingUrl;
      return this;
    }

    public Builder setAuctionUrl(String auctionUrl) {
      this.auctionUrl = auctionUrl;
      return this;
    }

    public Builder setVersion(String version) {
      this.version = version;
      return this;
    }

    public Builder setAppName(String appName) {
      this.appName = appName;
      return this;
    }

    public Builder setEpcUrl(String epcUrl) {
      this.epcUrl = epcUrl;
      return this;
    }

    public Builder setAuditUrl(String auditUrl) {
      this.auditUrl = auditUrl;
      return this;
    }

    public Builder setSettingUrl(String settingUrl) {
      this.settingUrl = settingUrl;
      return this;
    }

    public Builder setMarketUrl(String marketUrl) {
      this.marketUrl = marketUrl;
      return this;
    }

    public Builder setQualityUrl(String qualityUrl) {
      this.qualityUrl = qualityUrl;
      return this;
    }


    /**
     * Unlike the other builder setters, setDanubePlugInWebUrl below does not return the Builder,
     * so it must be called as its own statement rather than in a chain.
     */
    public String getDanubePlugInWebUrl() {
      return danubePlugInWebUrl;
    }

    public void setDanubePlugInWebUrl(String danubePlugInWebUrl) {
      this.danubePlugInWebUrl = danubePlugInWebUrl;
    }

    /**
     * Each call makes a new ExtraAppInfo from the builder's current values, so one builder can
     * produce several objects. Later builder changes do not reach objects already built, since the
     * copied strings are immutable.
     */
    public ExtraAppInfo build() {
      return new ExtraAppInfo(this);
    }
  }
}
