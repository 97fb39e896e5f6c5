package com.lanvitor.android.jarvis.webview.bundle.manager.model;

import java.util.List;

/**
 * H5离线资源服务端响应对象
 */
public class H5BundleResult {
    /**
     * 所有已有包的列表
     */
    public List<H5Bundle> items;

    /**
     * 所有包的启用停用情况
     */
    public List<BundleEnableInfo> extra;

    /**
     * 包的启用停用情况
     */
    public static class BundleEnableInfo {
        /**
         * 包名
         */
        public String name;

        /**
         * 启停用，为{@code true}时是启用
         */
        public boolean enable;
    }
}
