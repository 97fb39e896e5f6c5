/*
 * Video-level settings of one template, consumed by VideoCompoundManager. backgroundMusicUrl is
 * downloaded before synthesis, backgroundConfig sets the video size, the margins and resolution
 * place each frame picture, and transitionFrameList gives the frames in play order. All members
 * are plain accessors.
 */
package com.lanvitor.support.marketvideo.bean;

import java.util.List;

public class VideoConfigurationBean {

    private String backgroundMusicUrl;
    /**
     * Margins and resolution form the picture rect: horizontal 40, vertical 100 and resolution
     * 640x360 give Rect(40, 100, 680, 460) inside the video.
     */
    private int verticalMargin;
    private int horizontalMargin;
    private int resolutionHeight;
    /**
     * JSON list of ElementData; only the width and height of its first element are used, as the
     * video size.
     */
    private String backgroundConfig;
    private int resolutionWidth;
    /**
     * Its order is the frame order, and the rendered picture list must hold one entry per element
     * plus the cover.
     */
    private List<TransitionFrameListBean> transitionFrameList;

    public String getBackgroundMusicUrl() {
        return backgroundMusicUrl;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public String getBackgroundConfig() {
        return backgroundConfig;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public List<TransitionFrameListBean> getTransitionFrameList() {
        return transitionFrameList;
    }

    public void setBackgroundMusicUrl(String backgroundMusicUrl) {
        this.backgroundMusicUrl = backgroundMusicUrl;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public void setBackgroundConfig(String backgroundConfig) {
        this.backgroundConfig = backgroundConfig;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public void setTransitionFrameList(List<TransitionFrameListBean> transitionFrameList) {
        this.transitionFrameList = transitionFrameList;
    }
}
