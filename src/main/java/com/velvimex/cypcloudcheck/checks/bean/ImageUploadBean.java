/*
 * Holds an upload result: ResId, a message, a tip of open type and a nested DataBean with a
 * relative and an absolute path. getData returns null until setData is called, so the paths can
 * only be reached after that.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class ImageUploadBean {

    /**
     * ResId : 1
     * ResMsg : 上传成功
     * TipMessage : null
     */

    private String ResId;
    private String ResMsg;
    /**
     * Typed Object, so any value can be stored; a caller needs a type check before casting what
     * getTipMessage returns.
     */
    private Object TipMessage;
    private DataBean Data;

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

    public Object getTipMessage() {
        return TipMessage;
    }

    public void setTipMessage(Object TipMessage) {
        this.TipMessage = TipMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String RelativePath;
        private String AbsolutePath;

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getAbsolutePath() {
            return AbsolutePath;
        }

        public void setAbsolutePath(String AbsolutePath) {
            this.AbsolutePath = AbsolutePath;
        }
    }
}
