/*
 * Adds to NewBaseBean a data object with three strings: a video id, an upload address and an
 * upload auth.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class VideoUploadAddressAndAuthBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Read-only holder of the three upload strings.
     */
    public static class DataBean implements Serializable {
        private String videoId;
        private String uploadAddress;
        private String uploadAuth;

        public String getVideoId() {
            return videoId;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }
    }
}
