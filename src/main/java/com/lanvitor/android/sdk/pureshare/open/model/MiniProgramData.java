/*
 * Plain data for a mini program share card, with two int flags that each read as true only when
 * equal to exactly 1.
 */
package com.lanvitor.android.sdk.pureshare.open.model;

public class MiniProgramData {
    // 小程序id
    public String userName;

    // 小程序页面路径
    public String path;

    // 小程序的封面图
    public String hdImageURLString;

    public String miniDesc;

    public boolean miniProgramTest;

    public String miniTitle;

    public String miniURLString;

    public int entranceOpenFlag;

    public int miniProgramBindState;

    /**
     * Any value other than 1, including the default 0, reads as not opened.
     */
    public boolean isEntranceOpened() {
        return entranceOpenFlag == 1;
    }

    public boolean isMiniAppBinded() {
        return miniProgramBindState == 1;
    }
}
