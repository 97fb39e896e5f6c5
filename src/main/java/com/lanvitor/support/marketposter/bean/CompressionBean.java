/*
 * Mutable holder for one string and four int settings, read and written only through plain
 * accessors; PosterData carries one as its compression value.
 */
package com.lanvitor.support.marketposter.bean;

public class CompressionBean {
    /**
     * This is the only text field here, and it stays null until set.
     */
    private String aliyunCompression;
    /**
     * The int fields are 0 until set, and no setter rejects zero or negative values, so readers
     * must decide what 0 means.
     */
    private int compressMaxFile;
    private int compressMaxWidth;
    private int templateCompressHeight;
    private int templateCompressWidth;

    public String getAliyunCompression() {
        return aliyunCompression;
    }

    public int getCompressMaxFile() {
        return compressMaxFile;
    }

    public int getCompressMaxWidth() {
        return compressMaxWidth;
    }

    public int getTemplateCompressHeight() {
        return templateCompressHeight;
    }

    public int getTemplateCompressWidth() {
        return templateCompressWidth;
    }

    public void setAliyunCompression(String aliyunCompression) {
        this.aliyunCompression = aliyunCompression;
    }

    public void setCompressMaxFile(int compressMaxFile) {
        this.compressMaxFile = compressMaxFile;
    }

    public void setCompressMaxWidth(int compressMaxWidth) {
        this.compressMaxWidth = compressMaxWidth;
    }

    public void setTemplateCompressHeight(int templateCompressHeight) {
        this.templateCompressHeight = templateCompressHeight;
    }

    public void setTemplateCompressWidth(int templateCompressWidth) {
        this.templateCompressWidth = templateCompressWidth;
    }

}
