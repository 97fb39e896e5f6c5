/*
 * Gson target for the share copywriting answer: a list of entries, each holding only a title.
 */
package com.lanvitor.android.sdk.pureshare.model;

import java.util.List;

/**
 * 分享文案接口返回的文案列表
 */
public class ShareWriting {

    private List<CopyWriting> copywriting;

    public List<CopyWriting> getCopywriting() {
        return copywriting;
    }

    public static class CopyWriting {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
