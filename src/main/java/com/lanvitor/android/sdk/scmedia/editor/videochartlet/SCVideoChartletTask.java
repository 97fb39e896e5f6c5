/*
 * Builds one ffmpeg command that turns a video or a still image into a video. It can overlay a
 * chartlet image, add a background audio track, crop to a ratio and mirror. generateCommand reads
 * the source size, either from native video info or by decoding the image and reading its EXIF
 * rotation. It then builds a filter graph and, for videos, adds rate, size, codecs and duration.
 * SCCmdTask.start calls it and queues the task. The framesNumber it sets is the divisor for
 * progress, and the callback gets the reports until cancel clears it.
 */
package com.lanvitor.android.sdk.scmedia.editor.videochartlet;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;
import com.lanvitor.android.sdk.scmedia.core.jni.SCVideoInfo;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 贴片视频编辑任务执行类
 * 支持视频贴片的合成，图片视频的合成
 */
@NBSInstrumented
public class SCVideoChartletTask extends SCCmdTask {
    /**
     * This is cleared by onCancel, so reports that arrive after a cancel reach no listener.
     */
    private SCVideoChartletCallback callback;
    private final SCVideoChartletParam mParam;
    /**
     * Frames expected in the output, set by generateCommand: fps × capped duration for a video,
     * and 1 for an image.
     */
    private int framesNumber;

    public SCVideoChartletTask(SCVideoChartletParam params) {
        mParam = params;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees 90, 180 or 270. Any other orientation,
     * including the flipped ones, or a read failure gives 0.
     */
    private static int getRotateDegree(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
        }
        return degree;
    }

    @Override
    public String generateCommand() {
        int degree = 0;
        double duration = 0;
        int fps = 25;
        int W = 0, H = 0;

        // The chartlet's size stays 0×0 when there is no chartlet.
        int CW = 0, CH = 0;

        if (mParam.mediaType == 1) {
            SCVideoInfo videoInfo = SCCoreJNI.getVideoInfo(mParam.inputVideoPath);
            W = videoInfo.width;
            H = videoInfo.height;
            // A ±90 rotation swaps the displayed width and height. If rotate is absent, no swap is
            // made.
            if("90".equals(videoInfo.rotate)||"-90".equals(videoInfo.rotate)){
                W = videoInfo.height;
                H = videoInfo.width;
            }
            duration = videoInfo.duration;
            // A nonzero videoDuration caps the length: a 30.4 s source with videoDuration 10 gives
            // 10.0.
            if (mParam.videoDuration != 0) {
                duration = Math.min(mParam.videoDuration,duration);
            }
            fps = (int) videoInfo.fps;
            // The fractional fps is truncated for -r but kept for the frame count: 29.97 fps × 10
            // s gives -r 29 and framesNumber 299.
            framesNumber = (int) (videoInfo.fps * duration);



        } else {
            // The image is decoded only to read its size. An EXIF rotation of 90 or 270 swaps W
            // and H so they describe the upright picture.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mParam.inputVideoPath);
            degree = getRotateDegree(mParam.inputVideoPath);
            W = bitmap.getWidth();
            H = bitmap.getHeight();
            if (degree == 90 || degree == 270) {
                W = bitmap.getHeight();
                H = bitmap.getWidth();
            }
            framesNumber = 1;
        }

        // The chartlet is decoded only to read its size, which becomes the frame size when there
        // is a chartlet.
        if(mParam.chartletPath!=null){
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mParam.chartletPath);
            CW = bitmap.getWidth();
            CH = bitmap.getHeight();
        }


        StringBuilder vf = new StringBuilder();
        vf.append("ffmpeg");
        vf.append(" -i ");
        // The input order fixes the stream indexes: 0 is the source, 1 is the chartlet if there is
        // one, and the bgm is 2 with a chartlet or 1 without. The -map options below depend on
        // this.
        vf.append(arg(mParam.inputVideoPath));

        if (mParam.chartletPath != null) {
            vf.append(" -i ");
            vf.append(arg(mParam.chartletPath));
        }

        if (mParam.bgmPath != null) {
            vf.append(" -i ");
            vf.append(arg(mParam.bgmPath));
        }

        // Chain on the source: turn it upright, mirror, crop to the ratio, fit it to CW×CH, then
        // overlay the chartlet. Each filter ends with a comma so the next one joins the chain.
        if (mParam.chartletPath != null) {
            vf.append(" -filter_complex [0:v]");
            // transpose=1 turns clockwise and transpose=2 turns counter-clockwise. degree is
            // nonzero only for images, because the video branch never sets it.
            if (degree == 90) {
                vf.append("transpose=1");
                vf.append(",");
            } else if (degree == 270) {
                vf.append("transpose=2");
                vf.append(",");
            } else if (degree == 180) {
                vf.append("hflip,vflip");
                vf.append(",");
            }

            if (mParam.isMirror) {
                vf.append("hflip");
                vf.append(",");
            }

            // Crops to cropWidth:cropHeight around the centre and keeps the full width when it
            // fits. For 1280×720 at 1:1, c_height 1280 exceeds 720, so the filter is
            // crop=720:720:280:0. W and H then hold the cropped size for the fitting step.
            if (mParam.cropWidth != 0) {
                int c_width = W;
                int c_height = (int) (c_width / ((float) mParam.cropWidth / mParam.cropHeight));
                if (H < c_height) {
                    c_width = (int) (H * ((float) mParam.cropWidth / mParam.cropHeight));
                    c_height = H;
                }
                vf.append("crop=" + c_width + ":" + c_height + ":" + (W - c_width) / 2 + ":" + (H - c_height) / 2);
                vf.append(",");
                W = c_width;
                H = c_height;
            }


            //按贴图尺寸放大或者缩小，再裁剪或填充
            if (CW > CH) {
                // Landscape chartlet: the source is scaled to the chartlet's height, with the
                // width rounded up to even. The overflow is then cropped, or black bars are padded
                // on both sides. A 720×720 source on a 1280×720 chartlet gives
                // scale=720:720,pad=1280:720:280:0.
                double scale = (double) W / (double) H;

                int v_w = (int) (CH * scale);
                if (v_w % 2 != 0) {
                    v_w = v_w + 1;
                }
                vf.append("scale=" + v_w + ":" + CH);
                vf.append(",");

                if (v_w > CW) {
                    vf.append("crop=" + CW + ":" + CH + ":" + (v_w - CW) / 2 + ":" + 0 + "");
                    vf.append("[source]");
                    vf.append(";");
                } else {
                    vf.append("pad=" + CW + ":" + CH + ":" + (CW - v_w) / 2 + ":" + 0 + ":black");
                    vf.append("[source]");
                    vf.append(";");
                }

            } else {
                // Square or portrait chartlet: the source is scaled to the chartlet's width, with
                // the height rounded up to even, then cropped or padded in height. A 720×1280
                // source on a 720×720 chartlet gives scale=720:1280,crop=720:720:0:280.
                double scale = (double) W / (double) H;
                int v_h = (int) (CW / scale);
                if (v_h % 2 != 0) {
                    v_h = v_h + 1;
                }

                vf.append("scale=" + CW + ":" + v_h);
                vf.append(",");

                if (v_h > CH) {
                    vf.append("crop=" + CW + ":" + CH + ":" + 0 + ":" + (v_h - CH) / 2);
                    vf.append("[source]");
                    vf.append(";");
                } else {
                    vf.append("pad=" + CW + ":" + CH + ":" + 0 + ":" + (v_h - CH) / 2 + ":black");
                    vf.append("[source]");
                    vf.append(";");
                }

            }


            // The fitted source is labeled [source], and the chartlet [1:v] is drawn over it from
            // the top-left corner into [result].
            vf.append("[source]");
            vf.append("[1:v]");
            vf.append("overlay=x=" + 0 + ":y=" + 0);
            vf.append("[result]");

            vf.append(" -map [result]");
            if (mParam.bgmPath != null)
                vf.append(" -map 2:a");

        } else if (mParam.mediaType == 0) {
            // Reached only for an image with no chartlet. The image is turned upright, or scaled
            // to its own size when it has no rotation, and can then be cropped and mirrored.
            vf.append(" -filter_complex [0:v]");
            if (degree == 90) {
                vf.append("transpose=1");
            } else if (degree == 270) {
                vf.append("transpose=2");
            } else if (degree == 180) {
                vf.append("hflip,vflip");
            } else {
                vf.append("scale=" + W + ":" + H);
            }
            // Here the crop offsets only the axis being trimmed: 1000×600 at 1:1 gives
            // crop=600:600:200:0.
            if (mParam.cropWidth != 0) {
                int c_width = W;
                int c_height = (int) (c_width / ((float) mParam.cropWidth / mParam.cropHeight));
                if (H < c_height) {
                    int itemVideoWidth = (int) (H * ((float) mParam.cropWidth / mParam.cropHeight));
                    vf.append(",crop=" + itemVideoWidth + ":" + H + ":" + (W - itemVideoWidth) / 2 + ":" + 0);
                } else {
                    vf.append(",crop=" + W + ":" + c_height + ":" + 0 + ":" + (H - c_height) / 2);
                }


            }

            if (mParam.isMirror) {
                vf.append(",");
                vf.append("hflip");
            }

            vf.append("[result]");
            vf.append(" -map [result]");

        } else {//无贴图的视频
            // Video with no chartlet: an optional centred crop, an optional mirror, then a scale
            // to the crop size, or to the source size when there is no crop.
            vf.append(" -filter_complex [0:v]");

            int c_height = H;
            int c_width = W;
            if (mParam.cropWidth != 0) {
                c_height = (int) (W / ((float) mParam.cropWidth / mParam.cropHeight));
                if (H < c_height) {
                    c_width = (int) (H * ((float) mParam.cropWidth / mParam.cropHeight));
                    c_height = H;
                }
                vf.append("crop=" + c_width + ":" + c_height + ":" + (W - c_width) / 2 + ":" + (H - c_height) / 2);
                vf.append(",");
            }


            if (mParam.isMirror) {
                vf.append("hflip");
                vf.append(",");
            }

            vf.append("scale=" + c_width + ":" + c_height);
            vf.append("[result]");

            vf.append(" -map [result]");
            if (mParam.bgmPath != null)
                vf.append(" -map 1:a");
        }

        // Output options are added only for video sources. With a chartlet, the output ratio is
        // taken from the chartlet's size.
        if (mParam.mediaType == 1) {
            double scale;
            if (mParam.chartletPath == null) {
                scale = ((double) W) / ((double) H);
            } else {
                W = CW;
                H = CH;
                scale = ((double) W) / ((double) H);
            }

            DecimalFormat df = new DecimalFormat("0.00");

            //比例不匹配时保持原尺寸
            int tw = W;
            int th = H;
            String scaleStr = df.format(scale);

            // The ratio, rounded to two decimals, picks a preset size. 1080×1920 gives 0.56, which
            // matches 9:16, so the preset is 540×960. Any other ratio keeps W×H.
            if (df.format(9.0d / 16.0d).equals(scaleStr)) {
                tw = 540;
                th = 960;
            } else if (df.format(16.0d / 9.0d).equals(scaleStr)) {
                tw = 960;
                th = 540;
            } else if (df.format(3.0d / 4.0d).equals(scaleStr)) {
                tw = 600;
                th = 800;
            } else if (df.format(4.0d / 3.0d).equals(scaleStr)) {
                tw = 800;
                th = 600;
            } else if (df.format(1.0d).equals(scaleStr)) {
                tw = 800;
                th = 800;
            }

            // A nonzero outputVideoWidth or outputVideoHeight overrides its own default, each one
            // separately.
            int sw = mParam.outputVideoWidth != 0 ? mParam.outputVideoWidth : tw;
            int sh = mParam.outputVideoHeight != 0 ? mParam.outputVideoHeight : th;
            vf.append(" -r " + fps);
            vf.append(" -s " + sw + "x" + sh);
            vf.append(" -vcodec libx264");
            vf.append(" -c:a libfdk_aac");
            vf.append(" -crf 18");
            // -t trims the output to the duration worked out above, which may have been capped.
            vf.append(" -t " + duration);
        }

        // faststart is added only for an output path ending in .mp4.
        if (mParam.outputVideoPath.endsWith(".mp4")) {
            vf.append(" -movflags faststart");
        }

        // -y lets ffmpeg overwrite an output file that already exists.
        vf.append(" -y " + arg(mParam.outputVideoPath));
        return vf.toString();
    }


    @Override
    public void onCancel() {
        // With the callback gone, any later completion, error or progress report for this task is
        // dropped.
        callback = null;
    }

    @Override
    public void onCompletion() {
        SCMediaLog.logd("scmedia-editor", "视频合成任务执行完成");
        if (callback != null)
            callback.onCompletion(mParam.outputVideoPath);
    }

    @Override
    public void onError(int errorType) {
        SCMediaLog.logd("scmedia-editor",  "视频合成任务执行发生错误");
        if (callback != null)
            callback.onError(errorType);
    }

    @Override
    public void onProgress(int progressFrames) {
        // Gives the percent of frames done: 150 of 300 gives 50. With framesNumber 0, the double
        // division gives infinity or NaN, which casts to Integer.MAX_VALUE or 0.
        int progressType = (int) (((double) progressFrames / (double) framesNumber) * 100d);
        if (callback != null)
            callback.onProgress(progressType);
    }

    /**
     * The callback is read at each report, so it can be replaced while the task is queued or
     * running.
     */
    public void setCallback(SCVideoChartletCallback callback) {
        this.callback = callback;
    }
}
