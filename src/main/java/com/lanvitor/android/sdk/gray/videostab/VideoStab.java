/*
 * Keeps a native recording handle and sends frame conversion, frame transform and stop calls
 * through it. startRecoding creates the handle, and yuvToMat, yuv420ToMat, transformFrame and
 * stopRecoding then pass it to native code; if they run before a successful start, they pass 0.
 * stopRecoding also passes this object to native code, and onProgress forwards progress to the
 * registered VideoStabProgressCallback when one is set. Each wrapper catches RuntimeException,
 * prints it and returns a failure value.
 */
package com.lanvitor.android.sdk.gray.videostab;

import java.nio.ByteBuffer;

public class VideoStab {

    /**
     * Native handle set by startRecoding. It stays 0 before the first start, and the native call
     * can also return 0.
     */
    private long nativeVideoProc;
    private VideoStabProgressCallback mProgressCallback;
    /**
     * Codes for the yuvFormat argument of yuv420ToMat, one per YUV layout named.
     */
    public static final int COLOR_YUV2BGRA_YV12 = 0x01;
    public static final int COLOR_YUV2BGRA_NV21 = 0x02;
    public static final int COLOR_YUV2BGRA_I420 = 0x03;
    public static final int COLOR_YUV2BGRA_NV12 = 0x04;

    @Deprecated
    public boolean extractFramesFromVideo(String videoPath, String frameDir) {
        try {
            return nativeExtractFramesFromVideo(videoPath, frameDir);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void transformFrame(long mat) {
        try {
            nativeTransformFrame(nativeVideoProc, mat);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public long yuvToMat(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int duration, int angle) {
        try {
            return nativeYuvToMat(nativeVideoProc, yBuf, uBuf, vBuf, duration, angle);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A result of 0 means no converted frame, either because native code returned 0 or because
        // it threw.
        return 0;
    }

    public long yuv420ToMat(byte[] yuvBytes, int width, int height, int angle, int yuvFormat) {
        try {
            return nativeYuv420ToMat(nativeVideoProc, yuvBytes, width, height, angle, yuvFormat);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

	public boolean startRecoding(String videoSavePath, int width, int height) {
        try {
            nativeVideoProc = nativeStartRecoding(videoSavePath, width, height);
            // A zero handle counts as a failed start. The field then still holds 0, and later
            // calls pass that 0 to native code.
            if (nativeVideoProc != 0) {
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean stopRecoding(String startTime, String endTime) {
        try {
            // Passes this object so that native code has a VideoStab instance to work with during
            // the stop.
            return nativeStopRecoding(nativeVideoProc, this, startTime, endTime);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setProgressCallback(VideoStabProgressCallback callback) {
        mProgressCallback = callback;
    }

    /**
     * Progress is dropped without notice when no callback has been registered.
     */
    public void onProgress(int progress) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(progress);
        }
    }

    private static native boolean nativeExtractFramesFromVideo(String videoPath, String frameDir);
    private static native void nativeTransformFrame(long nativeVideoProc, long mat);
    private static native long nativeYuvToMat(long nativeVideoProc, ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int duration, int angle);
    private static native long nativeYuv420ToMat(long nativeVideoProc, byte[] yuvBytes, int width, int height, int angle, int yuvFormat);

	private static native long nativeStartRecoding(String videoSavePath, int width, int height);
    private static native boolean nativeStopRecoding(long nativeVideoProc, VideoStab videoStab, String startTime, String endTime);
}
