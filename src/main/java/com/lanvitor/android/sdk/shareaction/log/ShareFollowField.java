/*
 * Mutable holder for share details gathered for a bug report. toString joins the four text fields
 * on separate lines without the exception, which travels separately. clearContent sets the texts
 * to empty strings, not null, and drops the exception.
 */
package com.lanvitor.android.sdk.shareaction.log;

public class ShareFollowField {
    // 网络 url
    public String imageUrl;
    // 获取的缓存数据的经过压缩后的图片地址
    public String imageLocalPath;
    // 获取的缓存文件的文件夹大小
    public String cacheFileFolderSize;
    // 用户可用内存
    public String availableMemorySize;

    public Exception e;

    @Override
    public String toString() {
        return "internet image url: " + imageUrl + "\n"
        + "image local path: " + imageLocalPath + "\n"
        + "cacheFileFolderSize: " + cacheFileFolderSize + "\n"
        + "availableMemorySize: " + availableMemorySize;
    }

    public void clearContent() {
        imageUrl = "";
        imageLocalPath = "";
        cacheFileFolderSize = "";
        availableMemorySize = "";
        e = null;
    }
}
