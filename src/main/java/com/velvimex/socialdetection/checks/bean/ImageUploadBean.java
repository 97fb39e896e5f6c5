/*
 * Holds an image upload response: a result id and message, a DataBean with the stored file's
 * absolute and relative paths, and a tip message.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ImageUploadBean implements Serializable {

    private String ResId;
    private String ResMsg;
    /**
     * Null until set, so getData() must be null-checked before reading either path.
     */
    private DataBean Data;
    /**
     * Typed as Object, so any value fits. Callers must check its runtime type before casting.
     */
    private Object TipMessage;

    public String getResId() {
        return ResId;
    }

    public void setResId(String ResId) {
        this.ResId = ResId;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public Object getTipMessage() {
        return TipMessage;
    }

    public void setTipMessage(Object TipMessage) {
        this.TipMessage = TipMessage;
    }

    public static class DataBean implements Serializable {

        private String AbsolutePath;
        private String RelativePath;

        public String getAbsolutePath() {
            return AbsolutePath;
        }

        public void setAbsolutePath(String AbsolutePath) {
            this.AbsolutePath = AbsolutePath;
        }

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }
    }
}
