/*
 * Integer codes for the mini program version type stored by ShareModel.
 */
package com.lanvitor.android.sdk.shareaction.model;

/**
 * 小程序版本类型.
 */

public interface MiniprogramType {

    int RELEASE = 0;
    int TEST = 1;
    int PREVIEW = 2;
}
