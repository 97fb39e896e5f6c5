/*
 * Callbacks for video compression: progress, success with source and output paths, thumbnail and
 * size, or failure.
 */
package com.lanvitor.android.sdk.photo.util.compress;

import android.graphics.Bitmap;

public interface VideoCompressListener {

    void onVideoCompressProgress();

    void onVideoCompressSuccess(String originPath, String compressPath, Bitmap videoThumbnail, String fileSize);

    void onVideoCompressFailed(String errorMsg);

}
