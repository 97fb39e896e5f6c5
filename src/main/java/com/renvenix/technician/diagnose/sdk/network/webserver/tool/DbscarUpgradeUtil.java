package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import java.io.File;

public class DbscarUpgradeUtil {

    /** The firmware folder is whole when it holds its DOWNLOAD.ini and at least one firmware file beside it. */
    public static boolean inspectIntegrity(String path) {
        File dir = new File(path);
        File ini = new File(dir, "DOWNLOAD.ini");
        if (!ini.isFile() || ini.length() == 0) return false;
        File[] files = dir.listFiles();
        // listFiles gives null when the path is no directory or can't be read.
        if (files == null) return false;
        for (File file : files) {
            // Zero-byte files don't count, so an empty leftover beside the ini can't pass.
            if (file.isFile() && !file.getName().equals("DOWNLOAD.ini") && file.length() > 0) return true;
        }
        return false;
    }
}
