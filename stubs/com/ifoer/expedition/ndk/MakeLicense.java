package com.ifoer.expedition.ndk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the diagnostic device vendor's native license library (libLICENSE), which
 * can't be had: it writes a LICENSE.DAT naming the package archive into the unpacked version
 * folder, and fails when that folder is missing, as after a failed unzip.
 */
public class MakeLicense {

    public boolean autoMakeLicense(String zipPath, String licensePath) {
        File license = new File(licensePath);
        File folder = license.getParentFile();
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(license)) {
            out.write(new File(zipPath).getName().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
