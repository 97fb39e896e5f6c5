/*
 * Builds an ffmpeg command that rewrites the rotation metadata of the first video stream, and
 * forwards the native task's outcome to an `SCVideoCompressCallback`. The caller sets the input
 * path, save path and rotate value before `generateCommand` runs, because the command is assembled
 * from those fields.
 */
package com.lanvitor.android.sdk.scmedia.uploader.videocompress;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;

public class SCVideoChangeMetadataTask extends SCCmdTask {

    private String filePath;
    private String savePath;
    private String rotate;


    private SCVideoCompressCallback compressCallback;


    public SCVideoChangeMetadataTask() {
    }

    //ffmpeg -i input.mp4 -c copy -metadata:s:v:0 rotate=90 c.mp4
    @Override
    public String generateCommand() {
        final StringBuilder builder = new StringBuilder();
        builder.append(" -i ").append(arg(filePath));
        // The streams are copied without re-encoding, and only the rotate tag changes; `-y`
        // overwrites an existing file at `savePath`.
        builder.append(" -c copy -metadata:s:v:0").append(" rotate=").append(rotate);
        builder.append(" -y ").append(arg(savePath));
        return "ffmpeg" + builder.toString();
    }

    @Override
    public void onProgress(int progress) {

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
        // Clearing the callback makes any later completion or error report a silent no-op.
        compressCallback = null;
    }

    public void setCallback(SCVideoCompressCallback callback) {
        this.compressCallback = callback;
    }

    public void setVideoPath(String videoPath) {
        this.filePath = videoPath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }
}
