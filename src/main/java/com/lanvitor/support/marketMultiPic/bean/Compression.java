/*
 * Holds the size and quality limits used when compressing images and producing template pictures.
 * It is Serializable and is carried inside MultiCarsInfo. Each instance starts from the public
 * static defaults and can be overridden through its setters.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.io.Serializable;

public class Compression implements Serializable {

    /**
     * These statics are mutable and are read only when an instance is constructed, so changing one
     * later affects new instances but not existing ones. The default query string asks the Aliyun
     * OSS image service to resize to width 1080 and re-encode at quality 85, matching
     * LOCAL_MAX_COMPRESS_WIDTH.
     */
    public static String LOCAL_ALIYUN_PARAMS = "?x-oss-process=image/resize,w_1080/quality,Q_85";
    public static int LOCAL_MAX_COMPRESS_WIDTH = 1080;
    public static int LOCAL_MAX_TEMPLE_WIDTH = 1080;
    public static int LOCAL_MAX_TEMPLE_HEIGHT = 1920;
    /**
     * Measured in kilobytes, like compressMaxFile, so 700 means 700 KB.
     */
    public static int LOCAL_MAX_FILE_SIZE = 700;

    /**
     *  阿里云裁图参数
     */
    private String aliyunCompression = LOCAL_ALIYUN_PARAMS;

    /**
     *  压缩图片宽度约束(车图)
     */
    private int compressMaxWidth = LOCAL_MAX_COMPRESS_WIDTH;

    /**
     *  生出模板图高度约束
     */
    private int templateCompressHeight = LOCAL_MAX_TEMPLE_HEIGHT ;

    /**
     * 生出模板图宽度约束
     */
    private int templateCompressWidth = LOCAL_MAX_TEMPLE_WIDTH;

    /**
     * 压缩图片大小约束KB值
     */
    private int compressMaxFile = LOCAL_MAX_FILE_SIZE;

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
