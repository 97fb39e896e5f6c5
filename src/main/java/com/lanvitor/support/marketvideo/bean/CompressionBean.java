/*
 * Mutable settings object with five compression values, reached through
 * MarketVideoBean.getCompression. Each member is a plain getter or setter with no range checks, so
 * the int fields read 0 and aliyunCompression reads null until a setter or deserializer fills
 * them.
 */
package com.lanvitor.support.marketvideo.bean;

public class CompressionBean {

    private int compressMaxWidth;
    private int compressMaxFile;
    private String aliyunCompression;
    /**
     * The template width and height are kept apart from compressMaxWidth and compressMaxFile;
     * nothing here relates the pairs or requires positive values.
     */
    private int templateCompressWidth;
    private int templateCompressHeight;

    public int getCompressMaxWidth() {
        return compressMaxWidth;
    }

    public int getCompressMaxFile() {
        return compressMaxFile;
    }

    public String getAliyunCompression() {
        return aliyunCompression;
    }

    public int getTemplateCompressWidth() {
        return templateCompressWidth;
    }

    public int getTemplateCompressHeight() {
        return templateCompressHeight;
    }

    public void setCompressMaxWidth(int compressMaxWidth) {
        this.compressMaxWidth = compressMaxWidth;
    }

    public void setCompressMaxFile(int compressMaxFile) {
        this.compressMaxFile = compressMaxFile;
    }

    public void setAliyunCompression(String aliyunCompression) {
        this.aliyunCompression = aliyunCompression;
    }

    public void setTemplateCompressWidth(int templateCompressWidth) {
        this.templateCompressWidth = templateCompressWidth;
    }

    public void setTemplateCompressHeight(int templateCompressHeight) {
        this.templateCompressHeight = templateCompressHeight;
    }
}
