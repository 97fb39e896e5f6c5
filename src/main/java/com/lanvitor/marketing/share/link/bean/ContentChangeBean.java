/*
 * Holds the copy titles a response returns, as a list under copywriting; each entry carries only a
 * title.
 */
package com.lanvitor.marketing.share.link.bean;

import java.util.List;

/**
 * 换一换文案接口返回的文案列表
 */
public class ContentChangeBean {

    private List<CopyWritingBean> copywriting;

    public List<CopyWritingBean> getCopywriting() {
        return copywriting;
    }

    public static class CopyWritingBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
