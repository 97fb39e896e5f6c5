/*
 * One frame entry of a video template. compoundVideo parses frameConfig as a JSON list of
 * ElementData and renders it to a picture, while compoundVideoTemplate uses frameDuration for that
 * picture's frame and adds an Animation of transitionDuration whose kind getAnimationType maps
 * from transitionType.
 */
package com.lanvitor.support.marketvideo.bean;

/**
 * 转场素材
 */
public class TransitionFrameListBean {

    private String frameConfig;
    private float transitionDuration;
    /**
     * No animation is added when this is empty or "None", or when transitionDuration is 0.
     */
    private String transitionType;
    private float frameDuration;

    public String getFrameConfig() {
        return frameConfig;
    }

    public float getTransitionDuration() {
        return transitionDuration;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public void setFrameConfig(String frameConfig) {
        this.frameConfig = frameConfig;
    }

    public void setTransitionDuration(float transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public void setFrameDuration(float frameDuration) {
        this.frameDuration = frameDuration;
    }
}
