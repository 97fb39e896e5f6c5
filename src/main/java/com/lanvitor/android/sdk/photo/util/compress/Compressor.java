package com.lanvitor.android.sdk.photo.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the video compressor (a transcoding engine this build does not have): it puts a
 * copy of the video, unchanged, in the target folder, takes its first frame as thumbnail and
 * reports both as the compressed result.
 */
public class Compressor {

    /**
     * Every call gets this one shared instance; the context is not used.
     */
    private static final Compressor INSTANCE = new Compressor();
    /**
     * Shared by all callers, so it reflects whichever compression ran last. Volatile so another
     * thread reads the latest value.
     */
    private volatile boolean converted;

    public static Compressor with(Context context) {
        return INSTANCE;
    }

    /** Whether the last compression produced a file. */
    public boolean isconverted() {
        return converted;
    }

    /** Takes the video as a file uri or path; returns the new file's path, or null on failure. */
    public String compressVideo(String origin, String targetDir, VideoCompressListener listener) throws URISyntaxException {
        // Cleared first, so a failed or throwing call leaves it false.
        converted = false;
        // A "file:" origin is read as a uri (File(URI) throws on a uri with an authority, query or
        // fragment). Any other text is taken as a plain path.
        File source = origin.startsWith("file:") ? new File(new URI(origin.replace("file:///", "file:/"))) : new File(origin);
        // The name comes from the clock, so two calls in the same millisecond get the same name,
        // and REPLACE_EXISTING lets the second overwrite the first.
        File target = new File(targetDir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            // The result is not checked; if the folder can't be made, the copy fails and reports
            // it.
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onVideoCompressFailed(e.getMessage());
            return null;
        }
        // Set before the listener runs, so isconverted() is already true inside the callback.
        converted = true;
        // The thumbnail and the size (byte count as decimal text) are taken from the copy.
        listener.onVideoCompressSuccess(source.getPath(), target.getPath(), thumbnail(target), String.valueOf(target.length()));
        return target.getPath();
    }

    /**
     * Never returns null: any failure gives a blank 1×1 bitmap.
     */
    private static Bitmap thumbnail(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame != null ? frame : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException e) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } finally {
            // On newer API levels release() declares IOException; both that and runtime errors are
            // ignored.
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
    }
}
