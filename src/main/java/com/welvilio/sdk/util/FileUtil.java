/*
 * Reads a whole file into memory in 1024-byte chunks and decodes it as UTF-8.
 */
package com.welvilio.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * The whole text of a file, read as UTF-8.
     */
    public static String readText(String path) throws IOException {
        // A missing or unreadable file throws here, before the try, so there is nothing to close
        // yet.
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two reads
            // intact.
            return out.toString("utf-8");
        } finally {
            in.close();
        }
    }
}
