package com.lanvitor.fengche.lib.multipic.entity;

/**
 * The compression the server sets for one number of pictures.
 */
public class CompressionParamsDTO {
    /**
     * The number of pictures this entry's compression applies to.
     */
    private int picNum;
    private Compression compression;

    public int getPicNum() {
        return picNum;
    }

    public Compression getCompression() {
        return compression;
    }
}
