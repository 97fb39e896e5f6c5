/*
 * Turns a folder into a zip archive and a zip archive back into a folder, reporting any
 * IOException as false instead of throwing it. zip walks the source depth-first through addEntry
 * and names each file by its path relative to the source, so the source folder's own name never
 * appears in the archive. unzip streams the entries one by one. Both directions move bytes through
 * the shared 8 KB copy loop.
 */
package com.lanvitor.android.sdk.panoramiccamera.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a shot's folder for upload and unpacks a downloaded task.
 */
public class ZipUtils {

    /**
     * Zips the files of a folder (with its sub-folders) into zipPath; false when anything fails.
     */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File zipFile = new File(zipPath);
        // A bare file name has no parent; otherwise any missing folders on the way to the zip are
        // created first.
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Children start with an empty prefix, so a file src/a/b.jpg is stored as
                        // "a/b.jpg".
                        addEntry(out, child, "");
                    }
                }
            } else {
                addEntry(out, src, "");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String prefix) throws IOException {
        String name = prefix + file.getName();
        // Folders get no entry of their own, only their files, so an empty folder is left out of
        // the archive.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addEntry(out, child, name + "/");
                }
            }
            return;
        }
        // closeEntry ends each entry before the next one starts; an IOException while copying
        // skips it and aborts the whole zip with false.
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Unzips zipFile into the folder dest; false when it can't be read.
     */
    public static boolean unzip(File zipFile, File dest) {
        dest.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            // Canonical paths resolve ".." and links, so an entry such as "../x" maps outside dest
            // and stops the unzip with false; files written before it stay on disk.
            String destPath = dest.getCanonicalPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here too, because an archive may list a file without an
                // entry for its folder.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry, since ZipInputStream reports the
                    // end of an entry as -1.
                    copy(in, os);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Loops while read returns more than 0; -1 at the end of the stream stops it.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
