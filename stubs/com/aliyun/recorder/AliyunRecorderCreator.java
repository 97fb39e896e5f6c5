/*
 * Hands out a recorder whose setters store only the camera and callback, ignoring all other
 * values; it never captures frames.
 */
package com.aliyun.recorder;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunRecorderCreator {
    /** Reported when recording starts: there is no camera engine here. */
    public static final int ERROR_NO_CAMERA = -1;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new AliyunIRecorder() {
            private final List<String> clips = new ArrayList<>();
            private RecordCallback callback;
            private CameraType camera = CameraType.BACK;

            @Override
            public void setVideoQuality(VideoQuality quality) {
            }

            @Override
            public void setGop(int gop) {
            }

            @Override
            public void setFocusMode(int mode) {
            }

            @Override
            public void setBeautyStatus(boolean on) {
            }

            @Override
            public void setCamera(CameraType camera) {
                this.camera = camera;
            }

            @Override
            public void setOutputPath(String path) {
            }

            @Override
            public void setDisplayView(SurfaceView view) {
            }

            @Override
            public void setRecordCallback(RecordCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setMediaInfo(MediaInfo info) {
            }

            @Override
            public AliyunIClipManager getClipManager() {
                return () -> clips;
            }

            @Override
            public void resizePreviewSize(int width, int height) {
            }

            @Override
            public void applyFilter(EffectFilter filter) {
            }

            @Override
            public void startPreview() {
            }

            @Override
            public void stopPreview() {
            }

            // Reports ERROR_NO_CAMERA to the callback instead of recording, so the clip list stays
            // empty, unlike the SDK, which records camera video.
            @Override
            public void startRecording() {
                if (callback != null) {
                    callback.onError(ERROR_NO_CAMERA);
                }
            }

            @Override
            public void stopRecording() {
            }

            @Override
            public void switchCamera() {
                camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            }

            @Override
            public void setLight(FlashType flashType) {
            }

            @Override
            public void destroy() {
                clips.clear();
            }
        };
    }
}
