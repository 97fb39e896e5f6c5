package com.aliyun.recorder.supply;

import android.graphics.Bitmap;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface RecordCallback {
    void onFinish(String outputPath);

    void onComplete(boolean validClip, long clipDuration);

    void onProgress(long clipDuration);

    void onMaxDuration();

    void onError(int errorCode);

    void onInitReady();

    void onDrawReady();

    void onPictureBack(Bitmap bitmap);

    void onPictureDataBack(byte[] data);
}
