package com.lanvitor.android.sdk.cuckoo.utils;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The folders Cuckoo keeps its files in, under the app's files dir, and the last track id, which
 * survives restarts so the next report can name it.
 */
public final class LogUploadUtils {

    /**
     * Read when the class first loads, so Cuckoo's application must already be set before any of
     * these paths is used.
     */
    private static final String ROOT = Cuckoo.getApplication().getFilesDir() + File.separator + "cuckoo";
    /** Zipped logs waiting for upload, named cuckoo_&lt;trackId&gt;.zip. */
    public static final String UPLOAD_PATH = ROOT + File.separator + "upload";
    public static final String CRASH_DIR = ROOT + File.separator + "crash";
    public static final String ANR_DIR = ROOT + File.separator + "anr";
    /** Screenshots taken for the feedback screen. */
    public static final String IMG_DIR = ROOT + File.separator + "img";
    private static final String TRACK_ID_FILE = ROOT + File.separator + "lastTrackId";

    private LogUploadUtils() {
    }

    /**
     * Synchronized with readLastTrackId, so in this process a read never sees a half-written file.
     * A null id is written as an empty file and reads back as "".
     */
    public static synchronized void writeTrackId(String trackId) {
        // FileOutputStream does not create missing folders, and on first run the folder may not
        // exist yet.
        FileUtils.createOrExistsDir(ROOT);
        try (FileOutputStream out = new FileOutputStream(TRACK_ID_FILE)) {
            out.write((trackId == null ? "" : trackId).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CommonUtils.log("trackId 保存失败: " + e.getMessage());
        }
    }

    /** The track id written last, or null if none was. */
    public static synchronized String readLastTrackId() {
        File file = new File(TRACK_ID_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // A single read may return fewer bytes than the buffer holds. On an empty file it
            // returns -1, which Math.max turns into "".
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
