/*
 * Holds the image and text a message tab shows when it has no messages, with defaults used unless
 * they are changed. Instances come only from Builder, whose setters write into one UiConfig
 * through the static setters. build returns that same object, so later setter calls on the same
 * Builder still change a config that was already built.
 */
package com.lanvitor.sysmsglib;

import androidx.annotation.DrawableRes;

public class UiConfig {

    private int msgTabEmptyImgId = R.drawable.empty_image_common;
    private String msgTabEmptyTxt = "您还没有收到此类消息~";

    public static int setMsgTabEmptyImgId(UiConfig config, int msgTabEmptyImgId) {
        config.msgTabEmptyImgId = msgTabEmptyImgId;
        return msgTabEmptyImgId;
    }

    public static String setMsgTabEmptyTxt(UiConfig config, String msgTabEmptyTxt) {
        config.msgTabEmptyTxt = msgTabEmptyTxt;
        return msgTabEmptyTxt;
    }

    public int getMsgTabEmptyImgId() {
        return msgTabEmptyImgId;
    }

    private UiConfig() {
    }

    public String getMsgTabEmptyTxt() {
        return msgTabEmptyTxt;
    }


    public static class Builder {
        private final UiConfig uiConfig = new UiConfig();

        public UiConfig build() {
            return uiConfig;
        }

        public Builder setMsgTabEmptyImgId(@DrawableRes int msgTabEmptyImgId) {
            UiConfig.setMsgTabEmptyImgId(uiConfig, msgTabEmptyImgId);
            return this;
        }

        public Builder setMsgTabEmptyTxt(String msgTabEmptyTxt) {
            UiConfig.setMsgTabEmptyTxt(uiConfig, msgTabEmptyTxt);
            return this;
        }
    }

}
