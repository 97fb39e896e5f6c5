package com.lanvitor.android.mista.bundle;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Utils for files and directories.
 */
final class FileHelper {

    /**
     * Make directories, moving aside any non-directory file that is in the way.
     *
     * @param paths The full paths of the directories which are to be created.
     * @return {@code true} for success.
     */
    static boolean makeDirectories(String... paths) {
        for (String path : paths) {
            File dir = new File(path);
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    // A regular file at a directory path is moved aside first so mkdirs can take
                    // its place.
                    if (!backupFile(path)) {
                        return false;
                    }
                } else {
                    continue;
                }
            }
            if (!dir.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Create empty files.
     *
     * @param paths The full paths of the files which are to be created.
     * @return {@code true} for success.
     */
    static boolean createFiles(String... paths) {
        for (String path : paths) {
            File file = new File(path);
            String parent = file.getParent();
            // The result is ignored; if the parent cannot be made, createNewFile below throws
            // IOException and false is returned.
            makeDirectories(parent);
            // An existing file is moved aside rather than overwritten, so createNewFile can then
            // succeed.
            if (file.exists()) {
                if (!backupFile(path)) {
                    return false;
                }
            }
            boolean result;
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if an array of paths are all the expected type.
     *
     * @param pathType 1 for file, 2 for directory.
     * @param paths    The paths to check.
     * @return {@code true} if all the paths are the expected type we want.
     */
    static boolean checkPathsType(int pathType, String... paths) {
        // Only 1 (file) and 2 (directory) are accepted; any other value fails fast.
        if (pathType != 1 && pathType != 2) {
            throw new AssertionError();
        }
        switch (pathType) {
            case 1:
                for (String path : paths) {
                    File file = new File(path);
                    // An empty paths array yields true.
                    if (!file.exists() || !file.isFile()) {
                        return false;
                    }
                }
                break;
            case 2:
                for (String path : paths) {
                    File file = new File(path);
                    if (!file.exists() || !file.isDirectory()) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * List the names of all the assets which are accepted by the filter, under the directory.
     *
     * @param path   The full path of the directory in assets (relative to assets).
     * @param filter The filter to accept names.
     * @return A list of asset names, it can be empty if nothing is accepted or directory not found.
     */
    static List<String> listAssetFiles(String path, Filter<String> filter) {
        if (BundleManagerImpl.application == null) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        if (filter == null) {
            throw new AssertionError();
        }
        AssetManager assets = BundleManagerImpl.application.getResources().getAssets();
        String[] names = null;
        List<String> result = new ArrayList<>();
        try {
            // A missing asset directory gives an empty array or an IOException; either way the
            // result is an empty list, never null.
            names = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names != null) {
            for (String name : names) {
                if (filter.accept(name)) {
                    result.add(name);
                }
            }
        }
        return result;
    }

    /**
     * Copy the asset to a file.
     *
     * @param assetPath The full asset path of the file to copy.
     * @param filePath  The target file path to copy to.
     * @return {@code true} for success.
     */
    static boolean copyAssetToFile(String assetPath, String filePath) {
        if (BundleManagerImpl.application == null) {
            throw new AssertionError();
        }
        AssetManager assets = BundleManagerImpl.application.getResources().getAssets();
        InputStream input = null;
        try {
            input = assets.open(assetPath);
            // The stream is closed in the finally block; writeStreamToFile does not close it.
            return writeStreamToFile(input, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
        }
        return false;
    }

    /**
     * Move a file to another location and make a backup of the target file if any.
     *
     * @param srcFilePath    The full path of source file.
     * @param targetFilePath The full path of the target file to move to.
     * @return {@code true} for success.
     */
    static boolean moveWithBackup(String srcFilePath, String targetFilePath) {
        if (TextUtils.isEmpty(srcFilePath)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(targetFilePath)) {
            throw new AssertionError();
        }
        boolean result = false;
        try {
            File srcFile = new File(srcFilePath);
            if (!srcFile.exists()) {
                return false;
            }
            File targetFile = new File(targetFilePath);
            String backupPath = null;
            if (targetFile.exists()) {
                List<String> backupList = listFilesFiltered(new Filter<String>() {
                    @Override
                    public boolean accept(String input) {
                        // Matches by full-path prefix, so a sibling file whose name merely starts
                        // with the target's name is also counted when picking the next version.
                        return input.startsWith(targetFilePath) &&
                            input.endsWith(BundleManagerImpl.bakSuffix);
                    }
                }, targetFile.getParent());
                // Starting at -1 makes the first backup version 0 when no numbered backup exists
                // yet.
                int maxVersion = -1;
                for (String backup : backupList) {
                    int version = parseVersion(backup);
                    if (maxVersion <= version) {
                        maxVersion = version;
                    }
                }
                backupPath = buildVersionedName(targetFilePath, maxVersion + 1);
                // Recursive call: the existing target is itself moved to the next numbered backup,
                // so a chain of backups grows by one version per replace.
                if (!moveWithBackup(targetFilePath, backupPath)) {
                    return false;
                }
            }
            result = srcFile.renameTo(targetFile);
            // On success the numbered backup is not kept: it is moved aside again under a
            // timestamped name.
            if (result && !TextUtils.isEmpty(backupPath)) {
                return backupFile(backupPath);
            }
            // On failure the previous target is renamed back from its numbered backup so the
            // original path is not left empty.
            if (!result && !TextUtils.isEmpty(backupPath)) {
                restoreBackup(backupPath);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Restore the newest versioned backup of each file under the directories and move the older
     * backups aside.
     */
    static boolean cleanBackups(String... paths) {
        List<String> list = listFilesFiltered(new Filter<String>() {
            @Override
            public boolean accept(String input) {
                return input.endsWith(BundleManagerImpl.bakSuffix);
            }
        }, paths);
        Map<String, Integer> maxVersionMap = new HashMap<>();
        for (String file : list) {
            String filePath = stripVersion(file);
            int version = parseVersion(file);
            if (!maxVersionMap.containsKey(filePath)) {
                maxVersionMap.put(filePath, version);
            } else {
                // Version strings are parsed with Integer.parseInt; a backup name whose last
                // dotted part is not a number throws NumberFormatException out of this method.
                if (version > maxVersionMap.get(filePath)) {
                    maxVersionMap.put(filePath, version);
                }
            }
        }
        List<String> maxVersionList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        for (String file : list) {
            String filePath = stripVersion(file);
            int version = parseVersion(file);
            // Exactly one backup per original path is restored, the one with the highest version;
            // all others for that path are moved aside after the restores run.
            if (maxVersionMap.containsKey(filePath) && maxVersionMap.get(filePath) == version) {
                maxVersionList.add(file);
            } else {
                deleteList.add(file);
            }
        }
        // Restores run before the moves aside, and the first failure stops the loop, leaving later
        // files untouched.
        for (String file : maxVersionList) {
            if (!restoreBackup(file)) {
                return false;
            }
        }
        for (String file : deleteList) {
            if (!backupFile(file)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rename a versioned backup back to its original path, moving any existing file there aside.
     */
    private static boolean restoreBackup(String backupPath) {
        File backupFile = new File(backupPath);
        if (backupFile.exists()) {
            String filePath = stripVersion(backupPath);
            File file = new File(filePath);
            if (file.exists()) {
                // A file already at the original path is moved to a timestamped delSuffix name
                // first, because renameTo may not overwrite an existing file.
                String nextBackup = filePath + createTimestampSuffix() + BundleManagerImpl
                    .delSuffix;
                if (file.renameTo(new File(nextBackup))) {
                    return backupFile.renameTo(file);
                }
            } else {
                return backupFile.renameTo(file);
            }
        }
        return false;
    }

    /**
     * Read a text file.
     *
     * @param path The full path of the file.
     * @return The read text, or empty.
     */
    static String readText(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        StringBuilder builder = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Line separators are dropped, so multi-line files are joined into one line.
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(reader);
            }
        }
        return builder.toString();
    }

    /**
     * Returns null when the file is missing or cannot be opened; the caller owns and must close
     * the stream.
     */
    static InputStream openFileStream(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Write a text to a file.
     *
     * @param filePath The full path of the file to write to.
     * @param content  The text to write.
     * @return {@code true} for success.
     */
    static boolean writeTextToFile(String filePath, String content) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }
        // Empty content is rejected; this method cannot be used to truncate a file to zero length.
        if (TextUtils.isEmpty(content)) {
            throw new AssertionError();
        }
        File file = new File(filePath);
        boolean success = false;
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
        return success;
    }

    /**
     * Move the target file aside to a timestamped name.
     *
     * @param targetFilePath The full path of the target file to move.
     * @return {@code true} for success.
     */
    static boolean backupFile(String targetFilePath) {
        if (TextUtils.isEmpty(targetFilePath)) {
            throw new AssertionError();
        }
        File file = new File(targetFilePath);
        if (file.exists()) {
            // The timestamp suffix is milliseconds since the epoch, so two backups of the same
            // path in the same millisecond collide; the collision is handled by moveWithBackup
            // numbering the existing one.
            String moveTo = targetFilePath + createTimestampSuffix() + BundleManagerImpl.delSuffix;
            // moveWithBackup and backupFile call each other; termination relies on the timestamped
            // name not existing yet.
            return moveWithBackup(targetFilePath, moveTo);
        }
        return true;
    }

    /**
     * List the paths of the files under the directory which are accepted by the filter.
     *
     * @param filter The filter, accept all if the filter is not specified.
     * @param dirs   The full paths of the directories to search.
     * @return The paths of all the accepted matching files.
     */
    static List<String> listFilesFiltered(Filter<String> filter, String... dirs) {
        List<String> list = new ArrayList<>();
        for (String dir : dirs) {
            File f = new File(dir);
            if (checkPathsType(2, dir)) {
                String[] files = f.list();
                // f.list() can return null on an I/O error even after the directory check, which
                // would throw NullPointerException here.
                for (String file : files) {
                    // Paths are built by string concatenation, so the filter sees dir exactly as
                    // passed, plus separator and name.
                    String absoluteFile = dir + File.separator + file;
                    if (filter != null) {
                        if (filter.accept(absoluteFile)) {
                            list.add(absoluteFile);
                        }
                    } else {
                        list.add(absoluteFile);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Delete all the files, or the target file and its children files if it is a directory.
     *
     * @param target The full path of the file or directory to delete.
     * @return {@code true} for success.
     */
    static boolean deleteRecursively(String target) {
        File file = new File(target);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        // Directories are collected breadth-first, so deleting them in reverse order removes
        // children before their parents.
        List<File> dirs = new ArrayList<>();
        List<File> pendingDirs = new ArrayList<>();
        pendingDirs.add(0, file);
        while (pendingDirs.size() > 0) {
            File fileToDelete = pendingDirs.remove(0);
            for (File f : fileToDelete.listFiles()) {
                if (f.isFile()) {
                    // The first failed delete stops the walk, leaving the tree partly deleted.
                    if (!f.delete()) {
                        return false;
                    }
                } else {
                    pendingDirs.add(f);
                }
            }
            dirs.add(fileToDelete);
        }
        for (int i = dirs.size() - 1; i >= 0; i--) {
            if (!dirs.get(i).delete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compute the MD5 of a file.
     *
     * @param path The full path of the file.
     * @return The MD5, or empty string if the file not found or failed to compute.
     */
    static String fileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }

        if (!checkPathsType(1, path)) {
            return "";
        }

        InputStream inputStream = null;
        try {
            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            inputStream = in;

            // The whole file is memory-mapped in one call; FileChannel.map rejects sizes above
            // Integer.MAX_VALUE.
            MappedByteBuffer mappedFile = in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                0, file.length());

            // fingerprint the buffer
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(mappedFile);

            byte[] digest = messageDigest.digest();
            BigInteger bigInt = new BigInteger(1, digest);
            // Leading zero bytes are dropped by BigInteger, so the hex string is zero-padded to
            // 32 characters.
            return String.format("%032x", bigInt);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return "";
    }

    /**
     * Extract contents from a zip file.
     *
     * @param zipFilePath The full path of the zip file to extract.
     * @param targetDir   The full path of the target directory to store the contents.
     * @return {@code true} for success.
     */
    static boolean unzipFile(String zipFilePath, String targetDir) {
        if (TextUtils.isEmpty(zipFilePath)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(targetDir)) {
            throw new AssertionError();
        }
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists() || !zipFile.isFile()) {
            return false;
        }
        if (!makeDirectories(targetDir)) {
            return false;
        }
        File target = new File(targetDir);
        ZipFile zipFileObj = null;
        try {
            zipFileObj = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> enu = zipFileObj.entries();
            String rootName = null;
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = enu.nextElement();
                String name = zipEntry.getName();
                // the first entry is taken as the root and stripped from the other paths
                if (rootName == null) {
                    rootName = name;
                    continue;
                }
                // The first entry's name is assumed to be a prefix of every later name; an entry
                // not under it gives a shorter or wrong pathLeft, and a name shorter than the root
                // throws StringIndexOutOfBoundsException, which is not an IOException and escapes
                // this method.
                String pathLeft = name.substring(rootName.length());
                // skip the bad path
                if (name.contains("../") || !isInsideDirectory(target, new File(target, pathLeft))) {
                    continue;
                }
                if (!extractEntry(target, zipFileObj, zipEntry, pathLeft)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFileObj != null) {
                try {
                    zipFileObj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private static String buildVersionedName(String path, int version) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        if (version < 0) {
            throw new AssertionError();
        }
        // An input that is already a backup has its old version replaced, e.g. "a.txt.2" +
        // bakSuffix with version 5 becomes "a.txt.5" + bakSuffix; otherwise the version is
        // appended, "a.txt" becoming "a.txt.5" + bakSuffix.
        if (path.endsWith(BundleManagerImpl.bakSuffix)) {
            path = path.substring(0, path.length() - BundleManagerImpl.bakSuffix.length());
            String[] split = path.split("\\.");
            String oldVersion = split[split.length - 1];
            path = path.substring(0, path.length() - oldVersion.length() - BundleManagerImpl.dot
                .length());
            return path + BundleManagerImpl.dot + version + BundleManagerImpl.bakSuffix;
        }
        return path + BundleManagerImpl.dot + version + BundleManagerImpl.bakSuffix;
    }

    private static int parseVersion(String versionedBackUp) {
        if (TextUtils.isEmpty(versionedBackUp)) {
            throw new AssertionError();
        }
        // Expects names shaped path + dot + number + bakSuffix; a path without bakSuffix has the
        // wrong characters cut off.
        versionedBackUp = versionedBackUp.substring(0, versionedBackUp.length() -
            BundleManagerImpl.bakSuffix.length());
        String[] split = versionedBackUp.split("\\.");
        return Integer.parseInt(split[split.length - 1]);
    }

    private static String stripVersion(String versionedBackUp) {
        if (TextUtils.isEmpty(versionedBackUp)) {
            throw new AssertionError();
        }
        versionedBackUp = versionedBackUp.substring(0, versionedBackUp.length() -
            BundleManagerImpl.bakSuffix.length());
        String[] split = versionedBackUp.split("\\.");
        String oldVersion = split[split.length - 1];
        // Inverse of buildVersionedName: "a.txt.3" + bakSuffix yields "a.txt". This relies on dot
        // being the single character "." that split uses.
        return versionedBackUp.substring(0, versionedBackUp.length() - oldVersion.length() -
            BundleManagerImpl.dot.length());
    }

    private static boolean writeStreamToFile(InputStream stream, String filePath) {
        FileOutputStream output = null;
        byte buffer[] = null;
        // createFiles moves aside any existing file at filePath before the copy.
        if (!createFiles(filePath)) {
            return false;
        }
        try {
            output = new FileOutputStream(filePath);
            buffer = new byte[8192];
            int c;
            while ((c = stream.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, c);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
        }
        return false;
    }

    private static boolean extractEntry(File target, ZipFile zipFile, ZipEntry zipEntry, String
        pathLeft) {
        File file = new File(target, pathLeft);
        // extract directory
        if (zipEntry.isDirectory()) {
            // Directory entries are made explicitly, and createFiles also makes parents for file
            // entries, so archives without directory entries still extract.
            return makeDirectories(file.getAbsolutePath());
        } else {
            // extract file
            if (!createFiles(file.getAbsolutePath())) {
                return false;
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                bos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buf = new byte[8192];
                int read;
                while ((read = bis.read(buf)) != -1) {
                    bos.write(buf, 0, read);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bis);
                // The output is closed last so its buffer is flushed; a flush failure here is only
                // logged and true has already been chosen.
                closeQuietly(bos);
            }
        }
        return false;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve "..", so prefix comparison with the trailing separator keeps
        // "/a/bc" from passing as inside "/a/b".
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String createTimestampSuffix() {
        return BundleManagerImpl.dot + new Date().getTime();
    }

    interface Filter<T> {
        boolean accept(T element);
    }
}
