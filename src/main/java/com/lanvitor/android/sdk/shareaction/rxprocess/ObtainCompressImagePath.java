/*
 * Rx mapping step that compresses the model's original local image and stores the result path on
 * the same ImageModel, which it returns. Only a non-empty path that starts with a slash and passes
 * ShareBitmapUtil.checkImagePathValidity is compressed; any other model passes through untouched.
 * An IOException or NullPointerException during compression is caught and reported through
 * ShareSendLogger. In that case this step does not set the compressed path, and the model is still
 * returned.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.log.ShareSendLogger;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareMemoryUtil;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

/**
 * 压缩原始图片，压缩过程中抛出异常时上报日志，并保留原始图片路径
 */
public class ObtainCompressImagePath implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel imageModel) throws Exception {
        if (!TextUtils.isEmpty(imageModel.getOriginImagePath()) && ShareBitmapUtil.checkImagePathValidity(imageModel.getOriginImagePath()) && imageModel.getOriginImagePath().startsWith("/")) {
            String compressImagePath = null;
            try {
                compressImagePath = WeChatCommonCompress.getInstance().getCommonCompressResult(imageModel.getOriginImagePath());
                imageModel.setCompressedImagePath(compressImagePath);
            } catch (IOException e) {
                e.printStackTrace();
                sendBugtagsLog(imageModel, e);
            } catch (NullPointerException e) {
                e.printStackTrace();
                sendBugtagsLog(imageModel, e);
            }
        }
        return imageModel;
    }

    /**
     * Gathers diagnostics for a failed compression: the image URL and local path, then the temp
     * folder size and the available memory, each as raw bytes plus a readable size. It then adds
     * the exception and finally triggers sending.
     */
    private void sendBugtagsLog(ImageModel imageModel, Exception e) {
        ShareSendLogger.addImageUrl(imageModel.getImageUrl());
        ShareSendLogger.addImageLocalPath(imageModel.getOriginImagePath());
        long folderSize = ShareFileUtil.getFolderSize(new File(ShareFileUtil.getTmpPath(ShareEngine.getContext())));
        ShareSendLogger.addCacheFileFolderSize("byte-" + folderSize + "  formatSize-" + Formatter.formatFileSize(ShareEngine.getContext(), folderSize));
        ShareSendLogger.addAvailableMemorySize("byte-" + ShareMemoryUtil.getAvailableMemorySize() + "  formatSize-" + Formatter.formatFileSize(ShareEngine.getContext(), ShareMemoryUtil.getAvailableMemorySize()));
        ShareSendLogger.addException(e);
        ShareSendLogger.beginSendBugtags();
    }
}
