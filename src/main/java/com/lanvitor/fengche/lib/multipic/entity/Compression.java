/*
 * Holds the limits used when compressing images: an Alibaba Cloud OSS image-processing query
 * string, the maximum output width, the maximum template width and height, and the maximum file
 * size in kilobytes. Each new instance starts from the public static LOCAL_ defaults.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import java.io.Serializable;

/**
 * 阿里云 压缩方式
 *
 */
public class Compression implements Serializable{

    /**
     * The query asks OSS to resize to width 1080 at quality 85, which matches
     * LOCAL_MAX_COMPRESS_WIDTH.
     */
    public static String LOCAL_ALIYUN_PARAMS = "?x-oss-process=image/resize,w_1080/quality,Q_85";
    /**
     * These statics are not final, so changing one at run time affects only instances created
     * afterwards; existing instances already copied the old value through their field
     * initializers.
     */
    public static int    LOCAL_MAX_TEMPLE_WIDTH      = 1080;
    public static int    LOCAL_MAX_TEMPLE_HEIGHT     = 1920;
    public static int    LOCAL_MAX_COMPRESS_WIDTH    = 1080;
    //单位为K
    public static int    LOCAL_MAX_FILE_SIZE         = 700;

    //阿里云压缩参数
    private String aliyunCompression = LOCAL_ALIYUN_PARAMS;
    //合成的图片最大宽度
    private int compressMaxWidth = LOCAL_MAX_COMPRESS_WIDTH;
    //需要贴图的模版最大高度
    private int templateCompressHeight = LOCAL_MAX_TEMPLE_HEIGHT;
    //需要贴图的模版最大宽度
    private int templateCompressWidth = LOCAL_MAX_TEMPLE_WIDTH;
    //合成的图片最大尺寸
    private int compressMaxFile = LOCAL_MAX_FILE_SIZE;

    public String getAliyunCompression() {
        return aliyunCompression;
    }

    public void setAliyunCompression(String aliyunCompression) {
        this.aliyunCompression = aliyunCompression;
    }

    public int getCompressMaxWidth() {
        return compressMaxWidth;
    }

    public void setCompressMaxWidth(int compressMaxWidth) {
        this.compressMaxWidth = compressMaxWidth;
    }

    public int getTemplateCompressHeight() {
        return templateCompressHeight;
    }

    public void setTemplateCompressHeight(int templateCompressHeight) {
        this.templateCompressHeight = templateCompressHeight;
    }

    public int getTemplateCompressWidth() {
        return templateCompressWidth;
    }

    public void setTemplateCompressWidth(int templateCompressWidth) {
        this.templateCompressWidth = templateCompressWidth;
    }

    public int getCompressMaxFile() {
        return compressMaxFile;
    }

    public void setCompressMaxFile(int compressMaxFile) {
        this.compressMaxFile = compressMaxFile;
    }
}
