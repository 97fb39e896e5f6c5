/*
 * Holds tip settings: whether to show the template entry, a red-dot flag, and a yellow tip with
 * its title and url. The flags default to false and the strings to null until their setters run.
 */
package com.lanvitor.fengche.lib.multipic.entity;

public class TipConfigInfo {
    //是否展示精美模版
    private boolean showTemplate;

    //是否展示红点提示
    private boolean showFlag;
    //是否展示黄色提示
    private boolean showYellow;
    //黄色提示标题
    private String yellowTitle;
    //黄色提示内容
    private String yellowUrl;

    public String getYellowTitle() {
        return yellowTitle;
    }

    public String getYellowUrl() {
        return yellowUrl;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public boolean isShowTemplate() {
        return showTemplate;
    }

    public boolean isShowYellow() {
        return showYellow;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setShowTemplate(boolean showTemplate) {
        this.showTemplate = showTemplate;
    }

    public void setShowYellow(boolean showYellow) {
        this.showYellow = showYellow;
    }

    public void setYellowTitle(String yellowTitle) {
        this.yellowTitle = yellowTitle;
    }

    public void setYellowUrl(String yellowUrl) {
        this.yellowUrl = yellowUrl;
    }
}
