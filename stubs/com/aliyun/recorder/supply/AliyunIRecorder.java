package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface AliyunIRecorder {
    void setVideoQuality(VideoQuality quality);

    void setGop(int gop);

    void setFocusMode(int mode);

    void setBeautyStatus(boolean on);

    void setCamera(CameraType camera);

    void setOutputPath(String path);

    void setDisplayView(SurfaceView view);

    void setRecordCallback(RecordCallback callback);

    void setMediaInfo(MediaInfo info);

    AliyunIClipManager getClipManager();

    void resizePreviewSize(int width, int height);

    void applyFilter(EffectFilter filter);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    void switchCamera();

    void setLight(FlashType flashType);

    void destroy();
}
