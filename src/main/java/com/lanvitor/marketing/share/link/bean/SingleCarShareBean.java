/*
 * Holds the share payload for one car or several, as returned by the share-info endpoints: logo,
 * links, title, text, mini-program fields and the blur-prefixed variants of path and URLs. The
 * constructor fills four text fields; each other field stays null, or false for the booleans,
 * until its setter runs. isMulti is a public field with no getter or setter.
 */
package com.lanvitor.marketing.share.link.bean;

public class SingleCarShareBean {
    private String shareLogo;

    private String shareUrl;

    private String blurShareUrl;

    private String title;

    /**
     * Text set by the constructor's first argument; copywriting holds the separate mini-program
     * wording.
     */
    private String content;
    /**
     * 小程序端分享表述
     */
    private String copywriting;
    /**
     * 是否是多车分享
     */
    public boolean isMulti;

    private String userName;
    private String path;
    private String hdImageData;
    private String blurPath;
    /**
     * 小程序环境
     */
    private String miniProgramEvn;
    /**
     * 小程序分享卡片被打开后,进入主页顶部的 title
     */
    private String miniAppShareTitle;

    private String webpageUrl;

    private String blurWebpageUrl;

    /**
     * Stays false unless setWithShareTicket(true) is called, because the constructor never sets
     * it.
     */
    private boolean withShareTicket;


    /**
     * The argument order is content, copywriting, shareLogo, shareUrl, which differs from the
     * field declaration order. All four are Strings, so swapped arguments still compile; check
     * call sites when changing this signature.
     */
    public SingleCarShareBean(String content, String copywriting, String shareLogo, String shareUrl) {
        this.content = content;
        this.copywriting = copywriting;
        this.shareLogo = shareLogo;
        this.shareUrl = shareUrl;
    }

    public String getBlurPath() {
        return blurPath;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public String getBlurWebpageUrl() {
        return blurWebpageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public String getHdImageData() {
        return hdImageData;
    }

    public String getMiniAppShareTitle() {
        return miniAppShareTitle;
    }

    public String getMiniProgramEvn() {
        return miniProgramEvn;
    }

    public String getPath() {
        return path;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    /**
     * Boolean getter with the is-prefix. isMulti has no accessor and is read and written as a
     * field.
     */
    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    /**
     * Setters only assign the field and accept null; nothing validates or normalises URLs or
     * paths.
     */
    public void setBlurPath(String blurPath) {
        this.blurPath = blurPath;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public void setBlurWebpageUrl(String blurWebpageUrl) {
        this.blurWebpageUrl = blurWebpageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setHdImageData(String hdImageData) {
        this.hdImageData = hdImageData;
    }

    public void setMiniAppShareTitle(String miniAppShareTitle) {
        this.miniAppShareTitle = miniAppShareTitle;
    }

    public void setMiniProgramEvn(String miniProgramEvn) {
        this.miniProgramEvn = miniProgramEvn;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * Overwrites the false default; no other member reads this value.
     */
    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }
}
