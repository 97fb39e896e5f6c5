/*
 * Wraps the Aliyun recorder behind ISCMediaRecorder. The Builder fills in defaults, and the
 * private constructor stores the settings, hooks the display view's surface creation and
 * configures the Aliyun recorder in initRecorder. Recorder events are turned into
 * ISCMediaRecordCallback calls, and onProgress also enforces an optional time limit by calling
 * stopRecording once the recorded time reaches it. Size changes update both the encoder's
 * MediaInfo and the preview view's layout, and reset rebuilds the recorder from the stored
 * settings.
 */
package com.lanvitor.android.sdk.scmedia.api.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectColorFilter;
import com.lanvitor.android.sdk.scmedia.api.recorder.widget.ISCMediaRecordView;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.util.List;

/**
 * 录制模块接口
 */
public class SCMediaRecorder implements ISCMediaRecorder {

    private static final String TAG = SCMediaRecorder.class.getName();

    /**
     * Used both as the frame rate and as the GOP length, so at 30 fps each GOP spans 30 frames,
     * one key frame per second of video.
     */
    private static final int DEFAULT_FPS = 30;
    private final Context context;
    /**
     * Width and height are mutable because changeVideoSize replaces them; reset reuses the latest
     * pair when it rebuilds the recorder.
     */
    private int videoHeight;
    private int videoWidth;
    private final RecordVideoQuality videoQuality;
    private final ISCMediaRecordCallback recordCallback;
    private RecordCameraPosition cameraPosition;
    private final String videoCacheDirectory;
    private final ISCMediaRecordView displayView;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    /**
     * The same MediaInfo object is refilled and handed to the recorder on every updateMediaInfo
     * call.
     */
    private MediaInfo mMediaInfo = new MediaInfo();
    /**
     * Limit in milliseconds, or -1 for no limit; set by the two start methods and cleared by
     * onProgress once the limit is hit.
     */
    private float maxDuration;
    private AliyunIRecorder mRecorder;

    /**
     * Maps each quality level one-to-one in declared order, from VERYHIGHT to SSD down to
     * EXTRAPOOR to EPD.
     */
    private VideoQuality getAliVideoQuality() {
        switch (videoQuality) {

            case VERYHIGHT:
                return VideoQuality.SSD;
            case HIGHT:
                return VideoQuality.HD;
            case MEDIUM:
                return VideoQuality.SD;
            case LOW:
                return VideoQuality.LD;
            case POOR:
                return VideoQuality.PD;
            case EXTRAPOOR:
                return VideoQuality.EPD;
            default:
                return VideoQuality.SD;
                
        }
    }

    /**
     * Must run before any other use of mRecorder, since every other method calls into it. A null
     * cameraPosition falls through to the back camera, because only FRONT is tested. The output
     * path is the directory string plus "vlog" with no separator added, so the Builder's default
     * directory, which ends in a separator, yields ".../scmedia/record/vlog". The display view
     * must return a SurfaceView or the cast fails.
     */
    private void initRecorder() {
        mRecorder = AliyunRecorderCreator.getRecorderInstance(context);
        /**
         * 设置视频清晰度。
         * 该设置作用于录制后的视频质量。
         */
        mRecorder.setVideoQuality(getAliVideoQuality());
        /**
         * 设置视频gop大小，每个gop的第一帧为关键帧。
         */
        mRecorder.setGop(DEFAULT_FPS);
        /**
         * 设置焦距调整的方式
         */
        mRecorder.setFocusMode(0);
        /**
         * 关闭美颜。
         */
        mRecorder.setBeautyStatus(false);
        /**
         * 设置开启前置/后置摄像头。
         */
        mRecorder.setCamera(cameraPosition == RecordCameraPosition.FRONT ? CameraType.FRONT : CameraType.BACK);

        /**
         * 输入输出的相关设置
         */
        //设置视频保存路径。请不要设置sd卡根目录为保存路径。
        mRecorder.setOutputPath(videoCacheDirectory + "vlog");
        /**
         * 视频的基础信息设置
         */
        updateMediaInfo();
        //设置预览控件
        mRecorder.setDisplayView((SurfaceView) displayView.getDisplayView());
        /**
         * 设置视频录制过程中的回调
         */
        mRecorder.setRecordCallback(new RecordCallback() {

            @Override
            public void onFinish(String outputPath) {
            }

            // Takes the last path in the clip manager's list as the clip just recorded; a null or
            // empty list is reported through onRecordError instead of onStopRecording.
            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                // 获取到保存的视频地址，clipDuration是当前录制所获得的视频时间
                List<String> paths = mRecorder.getClipManager().getVideoPathList();
                if (paths != null && paths.size() != 0) {
                    String stopRecordingPath = paths.get(paths.size() - 1);
                    if (recordCallback != null) {
                        recordCallback.onStopRecording(stopRecordingPath, clipDuration);
                    }
                } else {
                    if (recordCallback != null) {
                        recordCallback.onRecordError();
                    }
                }
            }

            // Example: startRecordingWithMaxDuration(15) sets the limit to 15000 ms; a progress
            // tick of 15020 reaches it, so the limit is cleared first and then recording stops.
            // Clearing it first keeps later ticks from calling stopRecording again. Because the
            // check runs only on progress ticks, the stop lands slightly past the limit.
            @Override
            public void onProgress(long clipDuration) {
                // 会回调已经录制的视频总时间。
                if (recordCallback != null) {
                    recordCallback.onRecordDurationProgress(clipDuration);
                }
                if (maxDuration != -1 && clipDuration >= maxDuration) {
                    maxDuration = -1;
                    stopRecording();
                }
            }

            @Override
            public void onMaxDuration() {

            }

            // Only the log gets the error code; the callback is told that an error happened,
            // without the code.
            @Override
            public void onError(int errorCode) {
                SCMediaLog.loge(TAG, "onError " + errorCode);
                if (recordCallback != null) {
                    recordCallback.onRecordError();
                }
            }

            @Override
            public void onInitReady() {

            }

            @Override
            public void onDrawReady() {

            }

            @Override
            public void onPictureBack(Bitmap bitmap) {

            }

            @Override
            public void onPictureDataBack(byte[] data) {

            }
        });


    }

    /**
     * Needs mRecorder to exist, so it may only run after getRecorderInstance.
     */
    private void updateMediaInfo() {
        //设置帧率
        mMediaInfo.setFps(DEFAULT_FPS);
        //设置视频宽高
        mMediaInfo.setVideoWidth(videoWidth);
        mMediaInfo.setVideoHeight(videoHeight);
        //设置编码器。支持H.264硬编
        mMediaInfo.setVideoCodec(mVideoCodec);
        mRecorder.setMediaInfo(mMediaInfo);
    }

    /**
     * Fits the video's aspect ratio inside the view. A portrait 1080x1920 view with 720x1280 video
     * keeps width 1080 and gets height 1080 / 0.5625 = 1920. A landscape 1920x1080 view keeps
     * height 1080 and gets width 1080 * 0.5625 = 607. If the view is not laid out yet and a side
     * is 0, nothing changes.
     */
    private void updateSurfaceSize() {
        int viewWidth = displayView.getViewWidth();
        int viewHeight = displayView.getViewHeight();
        if (viewWidth > viewHeight) {
            viewWidth = (int) (viewHeight * ((double) videoWidth / videoHeight));
        } else {
            viewHeight = (int) (viewWidth / ((double) videoWidth / videoHeight));
        }
        if (viewWidth == 0 || viewHeight == 0) return;
        // Centred FrameLayout parameters, so the preview is letterboxed in the middle of its
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        params.gravity = Gravity.CENTER;
        View.class.cast(displayView.getDisplayView()).setLayoutParams(params);

        mRecorder.resizePreviewSize(params.width, params.height);

    }

    /**
     * 应用滤镜效果
     *
     * @param colorFilterModel 滤镜模型
     */
    @Override
    public void applyFilter(BaseEffect colorFilterModel) {
        // Only EffectColorFilter is handled; its path is wrapped in an Aliyun EffectFilter. Other
        // effect types are ignored.
        if (colorFilterModel instanceof EffectColorFilter) {
            String path = ((EffectColorFilter) colorFilterModel).getPath();
            EffectFilter colorFilter = new EffectFilter(path);
            mRecorder.applyFilter(colorFilter);
        }
    }

    /**
     * Called from surfaceCreated and from reset, so both the encoder size and the preview layout
     * follow the stored dimensions.
     */
    @Override
    public void changeVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        updateMediaInfo();
        updateSurfaceSize();
    }

    /**
     * 删除效果
     *
     * @param baseEffect 要删除的效果
     */
    @Override
    public void deleteFilter(BaseEffect baseEffect) {
        // Clears the colour filter by applying one with a null path, whatever colour filter was
        // passed in.
        if (baseEffect instanceof EffectColorFilter) {
            EffectFilter colorFilter = new EffectFilter(null);
            mRecorder.applyFilter(colorFilter);
        }
    }

    @Override
    public void destroyRecorder() {
        mRecorder.destroy();
    }

    /**
     * Stops the preview and destroys any existing recorder, then builds a fresh one. Preview is
     * not restarted, so callers must call startPreview again. The camera comes back as
     * cameraPosition, which switchCamera never updates.
     */
    @Override
    public void reset() {
        if (mRecorder != null) {
            mRecorder.stopPreview();
            mRecorder.destroy();
        }
        this.initRecorder();
        changeVideoSize(videoWidth, videoHeight);
    }


    @Override
    public void startPreview() {
        mRecorder.startPreview();
    }

    /**
     * With the limit at -1, onProgress never stops the recording on its own.
     */
    @Override
    public void startRecording() {
        // 不限制录制时长
        this.maxDuration = -1;
        mRecorder.startRecording();
    }

    @Override
    public void startRecordingWithMaxDuration(float maxDurationSeconds) {
        // Converts seconds to the milliseconds reported by onProgress, e.g. 10 s becomes 10000.
        this.maxDuration = maxDurationSeconds * 1000;
        mRecorder.startRecording();

    }

    @Override
    public void stopPreview() {
        mRecorder.stopPreview();
    }

    @Override
    public void stopRecording() {
        mRecorder.stopRecording();
    }

    @Override
    public void switchCamera() {
        mRecorder.switchCamera();
    }

    @Override
    public void switchTorchMode(RecordTorchMode recordTorchMode) {
        // Starts at OFF, so any mode outside the four cases turns the light off.
        FlashType torchMode = FlashType.OFF;
        switch (recordTorchMode) {

            case OFF:
                torchMode = FlashType.OFF;
                break;
            case ON:
                torchMode = FlashType.ON;
                break;
            case AUTO:
                torchMode = FlashType.AUTO;
                break;
            case TORCH:
                torchMode = FlashType.TORCH;
                break;

        }
        mRecorder.setLight(torchMode);
    }

    private SCMediaRecorder(Context context, int videoWidth, int videoHeight, RecordVideoQuality videoQuality, RecordCameraPosition cameraPosition, String videoCacheDirectory, ISCMediaRecordView displayView, ISCMediaRecordCallback recordCallback) {
        this.context = context;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoQuality = videoQuality;
        this.recordCallback = recordCallback;
        this.cameraPosition = cameraPosition;
        this.videoCacheDirectory = videoCacheDirectory;
        this.displayView = displayView;
        // When the surface is created, the view finally has its size, so the size is reapplied to
        // lay out the preview correctly.
        displayView.addSurfaceCallback(new ISCMediaRecordView.SurfaceCallback() {
            @Override
            public void surfaceCreated() {
                changeVideoSize(SCMediaRecorder.this.videoWidth, SCMediaRecorder.this.videoHeight);
            }

            @Override
            public void surfaceChanged(int width, int height) {
            }

            @Override
            public void surfaceDestroyed() {

            }
        });
        initRecorder();
    }

    /**
     * Collects optional settings; only the display view is mandatory.
     */
    public static class Builder {
        private static final int DEFAULT_HEIGHT = 1280;
        private static final int DEFAULT_WIDTH = 720;
        /**
         * -1 marks the size as unset, so build substitutes 720x1280.
         */
        private int videoWidth = -1;
        private int videoHeight = -1;
        private RecordVideoQuality videoQuality = RecordVideoQuality.MEDIUM;
        /**
         * Left null unless set, which initRecorder treats as the back camera.
         */
        private RecordCameraPosition cameraPosition;
        private String videoCacheDirectory;
        private ISCMediaRecordView displayView;
        private ISCMediaRecordCallback recordCallback;

        public Builder() {
        }

        /**
         * If no cache directory is set, it uses external cache, or internal cache when that is
         * null, plus scmedia/record/, and creates the directory if missing. If either dimension is
         * not positive, both are replaced, e.g. setVideoSize(1080, 0) gives 720x1280.
         */
        public ISCMediaRecorder build(Context context) {
            if (displayView == null) {
                throw new IllegalArgumentException("displayView cannot be null");
            }
            if (videoCacheDirectory == null) {
                File baseDir = context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
                videoCacheDirectory = baseDir.getAbsolutePath() + File.separator + "scmedia" + File.separator + "record" + File.separator;
            }
            File videoCacheDir = new File(videoCacheDirectory);
            if (!videoCacheDir.exists()) {
                videoCacheDir.mkdirs();
            }
            if (videoWidth <= 0 || videoHeight <= 0) {
                videoWidth = DEFAULT_WIDTH;
                videoHeight = DEFAULT_HEIGHT;
            }
            return new SCMediaRecorder(context, videoWidth, videoHeight, videoQuality, cameraPosition, videoCacheDirectory, displayView, recordCallback);
        }

        public Builder setCameraPosition(RecordCameraPosition cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }

        public Builder setDisplayView(ISCMediaRecordView displayView) {
            this.displayView = displayView;
            return this;
        }

        public Builder setRecordCallback(ISCMediaRecordCallback recordCallback) {
            this.recordCallback = recordCallback;
            return this;
        }

        public Builder setVideoCacheDirectory(String videoCacheDirectory) {
            this.videoCacheDirectory = videoCacheDirectory;
            return this;
        }

        public Builder setVideoQuality(RecordVideoQuality videoQuality) {
            this.videoQuality = videoQuality;
            return this;
        }

        public Builder setVideoSize(int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            return this;
        }
    }


}
