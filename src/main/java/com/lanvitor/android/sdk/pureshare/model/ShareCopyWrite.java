/*
 * Holds one copywriting string, the payload type wrapped in StandRespS by the copywriting calls in
 * IShareApi and IShareApiTgc.
 */
package com.lanvitor.android.sdk.pureshare.model;

/***
 * 分享文案实体
 *
 */
public class ShareCopyWrite {

    // 分享文案
    private String copywriting;

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

}
