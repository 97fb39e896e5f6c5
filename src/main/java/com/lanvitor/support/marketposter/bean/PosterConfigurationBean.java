/*
 * Mutable state for one entry of PosterData's splicingPicList: an id and template type, a
 * configuration string, a list of ElementData, picture-count bounds, the selected image addresses,
 * a local File and four flags. Accessors only read or assign fields, so nothing here enforces any
 * relationship between them, such as the number of selected images staying within the two counts.
 */
package com.lanvitor.support.marketposter.bean;

import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.io.File;
import java.util.List;

public class PosterConfigurationBean {
    private String configuration;
    /**
     * changed and isFinish are independent flags; setting one leaves the other as it was.
     */
    private boolean changed;//是否编辑过
    /**
     * The setter keeps the given list reference itself rather than a copy, so changes made through
     * the caller's list or through getElementList are seen by both; selectedCarImages behaves the
     * same way.
     */
    private List<ElementData> elementList;
    private int id;
    private boolean isFinish;//是否编辑完
    private boolean isSelected;
    private String imageUrl;//图片链接
    /**
     * Both counts are 0 until set, and neither setter checks that the minimum stays at or below
     * the maximum or that the values are non-negative.
     */
    private int maxPictureCount;//最多可以选择多少张图片
    private int minPictureCount;//最少可以选择多少张图片
    private List<String> selectedCarImages;//已经选择的图片地址
    private int templateType;
    private String title;//模版标题
    private boolean limit;
    /**
     * Null until setLocalFile runs; nothing here creates, reads or deletes the file.
     */
    private File localFile;

    public String getConfiguration() {
        return configuration;
    }

    public List<ElementData> getElementList() {
        return elementList;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public File getLocalFile() {
        return localFile;
    }

    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    public int getMinPictureCount() {
        return minPictureCount;
    }

    public List<String> getSelectedCarImages() {
        return selectedCarImages;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isLimit() {
        return limit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public void setElementList(List<ElementData> elementList) {
        this.elementList = elementList;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public void setMinPictureCount(int minPictureCount) {
        this.minPictureCount = minPictureCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedCarImages(List<String> selectedCarImages) {
        this.selectedCarImages = selectedCarImages;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
