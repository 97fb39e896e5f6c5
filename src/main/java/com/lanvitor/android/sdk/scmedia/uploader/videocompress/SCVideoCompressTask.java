/*
 * Builds an ffmpeg command that decodes an H.264 or HEVC source, trims it and re-encodes it with
 * libx264 and libfdk_aac. It applies quality, bitrate, frame-rate and size limits chosen by
 * `compressLevel`. `setVideoInfo`, `setVideoPath`, `setSavePath`, `setStartTime`, `setEndTime` and
 * `setCompressLevel` must be called before `generateCommand`, which reads all of them.
 * `generateCommand` also fixes `frameNumber`, which `onProgress` later divides by to turn frame
 * counts into percentages for the `SCVideoCompressCallback`.
 */
package com.lanvitor.android.sdk.scmedia.uploader.videocompress;

import android.os.Build;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.core.jni.SCVideoInfo;
import com.lanvitor.android.sdk.scmedia.core.util.SystemInfoUtils;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

public class SCVideoCompressTask extends SCCmdTask {
    private SCVideoInfo videoInfo;

    private String filePath;
    private String savePath;

    private String startTime;
    private String endTime;
    private int compressLevel;

    private SCVideoCompressCallback compressCallback;

    private int frameNumber;

    public SCVideoCompressTask() {
    }

    /**
     * 获取ffmpeg压缩命令
     */
    @Override
    public String generateCommand() {
        int sdkVersion = Build.VERSION.SDK_INT;
        SCMediaLog.logw(SCMediaLog.UPLOADER_TAG, "压缩视频 = " + videoInfo.toString());
        // This is the expected total number of output frames. It starts as the source frame count
        // and is lowered below when the frame rate is capped.
        frameNumber = videoInfo.framesNumber;
        StringBuilder builder = new StringBuilder();
        builder.append("ffmpeg");
        builder.append(" -vcodec");

        // `-vcodec` placed before `-i` picks the decoder for the input. On KitKat and later the
        // MediaCodec decoders are used. Any codec other than h264 or hevc makes the method return
        // null instead of a command.
        if ("h264".equals(videoInfo.vcodec)) {
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                builder.append(" h264_mediacodec");
            } else {
                builder.append(" h264");
            }
        } else if ("hevc".equals(videoInfo.vcodec)) {
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                builder.append(" hevc_mediacodec");
            } else {
                builder.append(" hevc");
            }
        } else {
            return null;
        }

        // One thread is used per reported core. `-ss` seeks to `startTime`, and `-t` limits the
        // output duration to the value held in `endTime`.
        builder.append(" -threads " + SystemInfoUtils.getNumCores());
        builder.append(" -ss " + startTime);
        builder.append(" -t " + endTime);
        builder.append(" -i " + arg(filePath));
        // Levels 1 and 2 only set a constant-rate factor. Level 3 caps bitrates, frame rate and
        // size. Any other level adds no quality options at all.
        switch (compressLevel) {
            case 1://微信压缩档  // crf 28  维持分辨率和原帧率
                builder.append(" -crf 28");
                break;
            case 2://极致压缩档  // crf 30  维持分辨率和原帧率
                builder.append(" -crf 30");
                break;
            case 3://超极致压缩档
                // Caps apply only when the source exceeds them. For example, a source at 2500
                // kbit/s gets `-b:v 1300k`, while one at 900 kbit/s keeps its bitrate.
                if (videoInfo.vbitRate > 1300) {
                    builder.append(" -b:v 1300k");
                }
                if (videoInfo.abitRate > 128) {
                    builder.append(" -b:a 128k");
                }
                if (videoInfo.fps > 20) {
                    builder.append(" -r 20");
                    // For example, a 10-second clip at 30 fps is capped to 20 fps, giving 10 * 20
                    // = 200 expected frames.
                    frameNumber = (int) (videoInfo.duration * 20);
                }
                // The four common aspect ratios map to fixed output sizes. For example, 1920x1080
                // has ratio 16/9 and becomes `-s 1280x720`.
                double ratio = videoInfo.width / (double) videoInfo.height;
                if (ratio == 4.0 / 3) {
                    builder.append(" -s 1280x960");
                } else if (ratio == 3.0 / 4) {
                    builder.append(" -s 960x1280");
                } else if (ratio == 0.5625) {
                    builder.append(" -s 720x1280");
                } else if (ratio == 16.0 / 9) {
                    builder.append(" -s 1280x720");
                } else {  //处理奇形怪状的分辨率
                    int dimenValue = Math.min(videoInfo.width, videoInfo.height);
                    int dimen1 = videoInfo.width;
                    int dimen2 = videoInfo.height;

                    // The scale factor depends on the shorter side: 3000 and above gives 0.3, 2000
                    // to 2999 gives 0.5, 1000 to 1999 gives 0.7, and below 1000 the size is kept.
                    // For example, 1333x1001 has a shorter side of 1001, so it scales by 0.7 to
                    // 933x700; rounding down to even then gives 932x700.
                    switch (dimenValue / 1000) {
                        default:
                            dimen1 = (int) (videoInfo.width * 0.3d);
                            dimen2 = (int) (videoInfo.height * 0.3d);
                            break;
                        case 2:
                            dimen1 = (int) (videoInfo.width * 0.5d);
                            dimen2 = (int) (videoInfo.height * 0.5d);
                            break;
                        case 1:
                            dimen1 = (int) (videoInfo.width * 0.7d);
                            dimen2 = (int) (videoInfo.height * 0.7d);
                            break;
                        case 0:
                            break;
                    }
                    // libx264 needs even dimensions, so odd sizes are rounded down.
                    dimen1 &= ~1;
                    dimen2 &= ~1;
                    builder.append(" -s " + dimen1 + "x" + dimen2);
                }
                break;
        }

        // Fast start moves the index to the front of the file. It is added only when the path ends
        // in lowercase ".mp4".
        if (savePath.endsWith(".mp4")) {//mp4格式生效
            builder.append(" -movflags faststart");
        }
        // This output `-vcodec` comes after `-i`, so it sets the encoder, while the first one set
        // the decoder.
        builder.append(" -vcodec libx264 -acodec libfdk_aac -preset ultrafast -y " + arg(savePath));

        return builder.toString();
    }

    @Override
    public void onProgress(int frame) {
        // `frame` is the count of frames processed so far. For example, frame 50 of 200 gives (50
        // / 200) * 100 = 25 percent.
        int percent = (int) (((double) frame / frameNumber) * 100);

        if (compressCallback != null) {
            compressCallback.onProgress(percent);
        }
    }

    @Override
    public void onCompletion() {
        if (compressCallback != null) {
            compressCallback.onCompletion(savePath);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (compressCallback != null) {
            compressCallback.onError(errorCode);
        }
    }

    @Override
    public void onCancel() {
        // Clearing the callback means progress, completion and error reports after a cancel are
        // dropped.
        compressCallback = null;
    }

    public void setCallback(SCVideoCompressCallback callback) {
        this.compressCallback = callback;
    }

    public void setVideoPath(String videoPath) {
        this.filePath = videoPath;
    }

    public void setVideoInfo(SCVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setSavePath(String targetPath) {
        this.savePath = targetPath;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCompressLevel(int compressLevel) {
        this.compressLevel = compressLevel;
    }
}
