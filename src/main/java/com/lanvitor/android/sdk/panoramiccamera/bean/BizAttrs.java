/*
 * Carries four boolean flags, all set once by the constructor. The shown code gives no accessors
 * for reading them back.
 */
package com.lanvitor.android.sdk.panoramiccamera.bean;

public class BizAttrs {
    private boolean isBlurFace;
    private boolean isBlurNumplate;
    private boolean isDeBlur;


    // 是否使用超分
    private boolean isUseSr;

    public BizAttrs(boolean isBlurFace, boolean isBlurNumplate, boolean isDeBlur, boolean isUseSr) {
        this.isBlurFace = isBlurFace;
        this.isBlurNumplate = isBlurNumplate;
        this.isDeBlur = isDeBlur;
        this.isUseSr = isUseSr;
    }
}
