package com.velvimex.socialdetection.basecomponents.utils.file;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the inspection's photo folders.
 */
public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /** Deletes the folder (under the app's external files when the path is relative) and all it holds. */
    public void delSDDir(String dir) {
        File folder = new File(dir);
        // A relative path resolves under the app's external files dir. Without external storage it
        // stays relative to the working directory.
        if (!folder.isAbsolute() && context.getExternalFilesDir(null) != null) {
            folder = new File(context.getExternalFilesDir(null), dir);
        }
        delFile(folder);
    }

    /** Deletes the file, or the folder with all it holds. */
    public void delFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, so a file goes straight to
        // delete. Children go first because a folder only deletes when empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child);
            }
        }
        file.delete();
    }

    /** The files (not folders) of the folder, by name; empty when it doesn't exist. */
    public static ArrayList<File> getFileList(String dir) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            // Sorted by path, which within one folder means by name, so the order is the same on
            // every call.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static ArrayList<File> listFiles(String dir) {
        return getFileList(dir);
    }

    /** The pictures and videos of the folder. */
    public static ArrayList<File> getAllMediaFiles(String dir) {
        ArrayList<File> media = new ArrayList<>();
        for (File file : getFileList(dir)) {
            // Case-insensitive, so IMG.JPG counts. A name without a dot has the extension "" and
            // is skipped.
            String ext = getFileExtension(file).toLowerCase();
            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("mp4")) {
                media.add(file);
            }
        }
        return media;
    }

    /** The name's part after the last dot, or "" when there is none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For a.tar.gz this gives gz, and for .nomedia it gives nomedia.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileType(File file) {
        return getFileExtension(file);
    }
}
