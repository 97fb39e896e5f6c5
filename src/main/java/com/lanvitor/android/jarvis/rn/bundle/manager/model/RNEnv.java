/*
 * Lists the bundle environments with their string forms, and parseRNEnv maps a string back to its
 * constant.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * Rn builds of various environments.
 */
public enum RNEnv {
  DEV("dev"),
  PREPUB("prepub"),
  PROD("prod");

  private String value;

  RNEnv(String rnEnv) {
    this.value = rnEnv;
  }

  public String getValue(){
    return value;
  }

  public static RNEnv parseRNEnv(String value) {
    // Matching is exact and case sensitive: "Prod" throws IllegalStateException, and a null value
    // throws NullPointerException from the string switch.
    switch (value) {
      case "dev":
        return DEV;
      case "prepub":
        return PREPUB;
      case "prod":
        return PROD;
    }

    throw new IllegalStateException("Unexpected value: " + value);
  }

}
