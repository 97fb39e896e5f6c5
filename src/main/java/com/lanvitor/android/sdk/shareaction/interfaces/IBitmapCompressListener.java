package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * Bitmap压缩回调
 */
public interface IBitmapCompressListener {
    /**
     * 拿到压缩好的数据，可进行上传具体平台的操作
     */
    void onFinished(byte[] byteArray);
}
