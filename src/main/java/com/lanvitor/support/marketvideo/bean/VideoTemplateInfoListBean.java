/*
 * Describes one selectable video template: display fields, a thumbnail, the VideoConfigurationBean
 * that drives synthesis, and three mutable flags. VideoCompoundManager takes thumbFile as the
 * cover picture and the configuration for music, size and frames. Every member is a plain getter
 * or setter.
 */
package com.lanvitor.support.marketvideo.bean;

public class VideoTemplateInfoListBean {

    private int id;
    private String name;
    private String templateStyle;
    private String imageUrl;
    private String title;
    private String thumbImg;
    /**
     * Used as the cover: compoundPic inserts it at index 0 of the picture list, where it becomes
     * both the background picture and the opening 0.5-duration frame.
     */
    private String thumbFile;
    /**
     * Must be non-null for compoundVideo, which reads its transition frame list right after
     * choosing the template.
     */
    private VideoConfigurationBean videoConfiguration;
    /**
     * isSelected and isFinish start false and firstLoad starts true; the setters enforce no
     * relation among them.
     */
    private boolean isSelected = false;
    private boolean isFinish;
    private boolean firstLoad = true;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTemplateStyle() {
        return templateStyle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public VideoConfigurationBean getVideoConfiguration() {
        return videoConfiguration;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getThumbFile() {
        return thumbFile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateStyle(String templateStyle) {
        this.templateStyle = templateStyle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setThumbFile(String thumbFile) {
        this.thumbFile = thumbFile;
    }

    public void setVideoConfiguration(VideoConfigurationBean videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
