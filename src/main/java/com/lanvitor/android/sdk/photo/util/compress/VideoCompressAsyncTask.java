/*
 * Runs video compression on a background thread through Compressor.with(context).compressVideo and
 * reports the outcome to a VideoCompressListener from onPostExecute on the main thread. The
 * listener handed to Compressor is empty, so Compressor's own progress and result callbacks are
 * ignored. Success is decided by the Compressor's converted flag, and an exception message stored
 * during the background step takes precedence over it.
 */
package com.lanvitor.android.sdk.photo.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.net.URISyntaxException;

public class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Receives only onVideoCompressFailed or onVideoCompressSuccess from this task;
     * onVideoCompressProgress is never called.
     */
    private VideoCompressListener videoCompressListener;
    private String originPath;
    private String compressPath;
    private String errorMsg;
    private Context context;

    public VideoCompressAsyncTask(Context context, VideoCompressListener videoCompressListener) {
        this.context = context;
        this.videoCompressListener = videoCompressListener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... paths) {
        String filePath = null;
        try {
            // Expects at least two paths: the first is recorded as originPath, and both are passed
            // to compressVideo. Fewer than two throws ArrayIndexOutOfBoundsException, which is not
            // caught here.
            this.originPath = paths[0];
            // The listener given to Compressor does nothing, so the outcome is reported only from
            // onPostExecute.
            filePath = Compressor.with(context).compressVideo(paths[0], paths[1], new VideoCompressListener() {
                @Override
                public void onVideoCompressProgress() {

                }

                @Override
                public void onVideoCompressSuccess(String originPath, String compressPath, Bitmap videoThumbnail, String fileSize) {

                }

                @Override
                public void onVideoCompressFailed(String errorMsg) {

                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The message is kept here and reported from onPostExecute on the main thread.
            this.errorMsg = "onVideoCompressFailed: " + e.getMessage();
        }
        // Null when a URISyntaxException was caught.
        return filePath;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // A stored error is reported first. Otherwise success depends on the converted flag of
        // Compressor.with(context), and failure is reported when it is not set.
        if (errorMsg != null) {
            videoCompressListener.onVideoCompressFailed(errorMsg);
        } else if (Compressor.with(context).isconverted()) {
            this.compressPath = s;
            // The thumbnail and file size are always passed as null.
            videoCompressListener.onVideoCompressSuccess(originPath, compressPath, null, null);
        } else {
            videoCompressListener.onVideoCompressFailed("onVideoCompressFailed: video was not converted");
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

}
