/*
 * Provides file-system helpers built around soft deletion and backups: delete renames a file to a
 * timestamped SUFFIX_DEL name instead of removing it, and rename moves an existing target aside to
 * a numbered SUFFIX_BAK file before moving the source in, restoring it if the move fails.
 * revertBak later scans directories for such backups, restores the highest-numbered one for each
 * base file and soft-deletes the rest. The private parse and generate helpers share the backup
 * name layout path + SUFFIX_DOT + index + SUFFIX_BAK. Only deleteRealSpecial actually removes
 * files.
 */
package com.lanvitor.android.sdk.storage;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件操作
 */
public final class FileHelper {
    /**
     * Type codes accepted by exists; any other value fails with AssertionError.
     */
    public static final int FILE = 1;
    public static final int DIR = 2;

    /**
     * For each path, creates the parent directories without checking the result, soft-deletes any
     * existing file and creates an empty one; stops at the first failure, leaving earlier paths
     * already created.
     */
    public static boolean newFiles(String... filePaths) {
        for (String path : filePaths) {
            File file = new File(path);
            FileHelper.mkdirs(file.getParent());
            if (file.exists()) {
                if (!FileHelper.delete(path)) {
                    return false;
                }
            }
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * True only when every path exists with the requested type; with no paths it returns true.
     */
    public static boolean exists(int type, String... path) {
        if (type == FILE || type == DIR) {
            if (type == FILE) {
                for (String filePath : path) {
                    File file = new File(filePath);
                    if (!(file.exists() && file.isFile())) {
                        return false;
                    }
                }
            } else if (type == DIR) {
                for (String dirPath : path) {
                    File dir = new File(dirPath);
                    if (!(dir.exists() && dir.isDirectory())) {
                        return false;
                    }
                }
            }
        } else {
            throw new AssertionError();
        }

        return true;
    }

    public static boolean mkdirs(String... dirPaths) {
        for (String dirPath : dirPaths) {
            File dir = new File(dirPath);
            // An existing directory counts as success; a plain file in the way is soft-deleted
            // first so a directory can be created at that path.
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    continue;
                } else {
                    if (!FileHelper.delete(dirPath)) {
                        return false;
                    }
                }
            }

            if (!dir.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 安全删除文件，不会直接删除文件
     *
     * @param filePath 待删除文件
     * @return true:删除成功，文件不存在也认为删除成功  false:删除失败
     */
    public static boolean delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        // The file is renamed to path + SUFFIX_DOT + current millis + SUFFIX_DEL, so its data
        // stays on disk; directories are renamed the same way.
        File file = new File(filePath);
        if (file.exists()) {
            return rename(filePath, filePath + getSuffixTimeStamp() + StorageManagerInner.SUFFIX_DEL);
        } else {
            return true;
        }
    }

    /**
     * 完全删除文件
     *
     * @param filePath 待删除文件
     * @return true:删除成功，文件不存在也认为删除成功  false:删除失败
     */
    public static boolean deleteRealSpecial(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        } else {
            // Walks breadth-first: files are deleted as they are met and each directory is
            // recorded in visit order, so parents precede children in dirs.
            List<File> queue = new ArrayList<>();
            List<File> dirs = new ArrayList<>();

            queue.add(0, file);
            while (queue.size() > 0) {
                File dir = queue.remove(0);
                for (File f : dir.listFiles()) {
                    if (f.isFile()) {
                        if (!f.delete()) {
                            return false;
                        }
                    } else {
                        queue.add(f);
                    }
                }
                dirs.add(dir);
            }

            // Deleting from the end of dirs removes children before parents, since a directory
            // must be empty to delete; for root/a/b the order is b, a, root. Any failure returns
            // false and leaves the rest in place.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                if (!dirs.get(i).delete()) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean rename(String from, String to) {
        try {
            if (TextUtils.isEmpty(from)) {
                throw new AssertionError();
            }

            if (TextUtils.isEmpty(to)) {
                throw new AssertionError();
            }

            File fromFile = new File(from);
            if (!fromFile.exists()) {
                return false;
            } else {
                File toFile = new File(to);

                // Stays null when the target did not exist; otherwise it marks the backup that
                // must be cleaned up or restored.
                String suffixBakPath = null;
                //目标文件存在，重命名目标文件到bak
                if (toFile.exists()) {
                    //筛选以目标路径开头、以bak后缀结尾的文件
                    final String finalToPath = to;
                    List<String> siblings = FileHelper.list(new Filter<String>() {
                        @Override
                        public boolean doFilter(String path) {
                            return path.startsWith(finalToPath) && path.endsWith(StorageManagerInner.SUFFIX_BAK);
                        }
                    }, toFile.getParent());

                    // Finds the highest existing backup index for the target, -1 when none, so the
                    // new backup takes the next one: with indices 0 and 2 present the target moves
                    // to index 3, with none to index 0.
                    int maxSuffixIndex = -1;
                    for (String sibling : siblings) {
                        int abakIndex = parseSuffixBakIndex(sibling);
                        if (maxSuffixIndex > abakIndex) {
                            continue;
                        } else {
                            maxSuffixIndex = abakIndex;
                        }
                    }
                    suffixBakPath = generateSuffixBak(to, maxSuffixIndex + 1);
                    // Moving the target aside goes through rename itself, so a failure here aborts
                    // before the source is touched.
                    if (!rename(to, suffixBakPath)) {
                        return false;
                    }
                }

                // After a successful move the backup is only soft-deleted; if the move fails the
                // backup is renamed back onto the target path and false is returned.
                if (fromFile.renameTo(toFile)) {
                    //移动成功清除bak文件
                    if (!TextUtils.isEmpty(suffixBakPath)) {
                        return delete(suffixBakPath);
                    } else {
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(suffixBakPath)) {
                        revertBakSpecial(suffixBakPath);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Only Exceptions are caught; the AssertionError for an empty path is an Error and
            // still propagates to the caller.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the file's contents, since FileWriter opens without append; an empty path or empty
     * contents fail with AssertionError, and an IOException gives false.
     */
    public static boolean write(String filePath, String contents) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        if (TextUtils.isEmpty(contents)) {
            throw new AssertionError();
        }

        File file = new File(filePath);

        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(contents);
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(writer);
        }

        return false;
    }

    /**
     * Decodes with the platform default charset; returns an empty string for a missing file and,
     * after a read error, whatever was read before it.
     */
    public static String read(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        StringBuilder builder = new StringBuilder();
        File file = new File(filePath);

        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                char[] buffer = new char[1024];
                int count;
                while ((count = br.read(buffer)) != -1) {
                    // Read in chunks, not by line, so line breaks come back as in the file.
                    builder.append(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(br);
            }
        }

        return builder.toString();
    }

    /**
     * The first pass records, per base filename, the highest backup index across all given
     * directories; the second splits the backups into that latest one per base and the older ones.
     */
    public static boolean revertBak(String... dirPaths) {
        final List<String> baks = FileHelper.list(new Filter<String>() {
            @Override
            public boolean doFilter(String path) {
                return path.endsWith(StorageManagerInner.SUFFIX_BAK);
            }
        }, dirPaths);

        Map<String, Integer> filenameMaxIndexMap = new HashMap<>();

        for (String bak : baks) {
            String filename = parseBakFilename(bak);
            int abakIndex = parseSuffixBakIndex(bak);

            if (filenameMaxIndexMap.containsKey(filename)) {
                int oldIndex = filenameMaxIndexMap.get(filename);
                if (abakIndex > oldIndex) {
                    filenameMaxIndexMap.put(filename, abakIndex);
                }
            } else {
                filenameMaxIndexMap.put(filename, abakIndex);
            }
        }

        List<String> realSuffixBakes = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String bak : baks) {
            String filename = parseBakFilename(bak);
            int abakIndex = parseSuffixBakIndex(bak);

            //真正bak
            if ((filenameMaxIndexMap.containsKey(filename) && filenameMaxIndexMap.get(filename) == abakIndex)) {
                realSuffixBakes.add(bak);
            } else {
                //其他bak
                others.add(bak);
            }
        }

        // Latest backups are restored before older ones are soft-deleted: a base with backups at
        // indices 1 and 3 gets index 3 restored and index 1 soft-deleted. The first failure
        // returns false and skips the remaining work.
        for (String bak : realSuffixBakes) {
            if (!revertBakSpecial(bak)) {
                return false;
            }
        }

        for (String other : others) {
            if (!FileHelper.delete(other)) {
                return false;
            }
        }

        return true;
    }

    // Utilities ----------------------------------------------------

    /**
     * 根据条件过滤对应文件夹下文件
     *
     * @param filter  匹配条件
     * @param dirPath 过滤的文件夹路径
     * @return 文件路径
     */
    public static List<String> list(Filter<String> filter, String... dirPath) {
        // Directories that do not exist are skipped and a null filter accepts every entry; results
        // are full paths built as dir + File.separator + name.
        List<String> result = new ArrayList<>();
        for (String dir : dirPath) {
            File dirFile = new File(dir);
            if (exists(DIR, dir)) {
                for (String fileName : dirFile.list()) {
                    String childFilePath = dir + File.separator + fileName;
                    if (filter != null) {
                        if (filter.doFilter(childFilePath)) {
                            result.add(childFilePath);
                        }
                    } else {
                        result.add(childFilePath);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Restores a backup onto its base path, first renaming any file already there to a timestamped
     * SUFFIX_DEL name; returns false if the backup is gone or either rename fails.
     */
    private static boolean revertBakSpecial(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            String baseFilePath = parseBakFilename(filePath);

            //目标文件不存在则仅重命名
            File toFile = new File(baseFilePath);
            if (!toFile.exists()) {
                return file.renameTo(toFile);
            } else {
                //目标文件存在则先把目标文件修改为del后缀
                String delFilePath = baseFilePath + getSuffixTimeStamp() + StorageManagerInner.SUFFIX_DEL;
                File delFile = new File(delFilePath);
                if (toFile.renameTo(delFile)) {
                    return file.renameTo(toFile);
                }
            }
        }

        return false;
    }

    private static String parseBakFilename(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        // Strips SUFFIX_BAK, then the last dot-separated segment (the index) and the SUFFIX_DOT
        // before it, leaving the base path the backup belongs to.
        String current = filePath.substring(0, filePath.length() - StorageManagerInner.SUFFIX_BAK.length());
        String[] parts = current.split("\\.");
        String startCut = parts[parts.length - 1];
        return current.substring(0, current.length() - startCut.length() - StorageManagerInner.SUFFIX_DOT.length());
    }

    private static int parseSuffixBakIndex(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        String current = filePath.substring(0, filePath.length() - StorageManagerInner.SUFFIX_BAK.length());
        String[] parts = current.split("\\.");
        // Expects the segment after the last '.' to be an integer once SUFFIX_BAK is removed;
        // otherwise parseInt throws NumberFormatException.
        return Integer.parseInt(parts[parts.length - 1]);
    }

    private static String generateSuffixBak(String filePath, int index) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }

        if (index < 0) {
            throw new AssertionError();
        }

        // A name that is already a backup has its index replaced rather than a second index
        // appended.
        if (filePath.endsWith(StorageManagerInner.SUFFIX_BAK)) {
            String current = filePath.substring(0, filePath.length() - StorageManagerInner.SUFFIX_BAK.length());
            String[] parts = current.split("\\.");
            String startCut = parts[parts.length - 1];
            String baseFilePath = current.substring(0, current.length() - startCut.length() - StorageManagerInner.SUFFIX_DOT.length());
            return baseFilePath + StorageManagerInner.SUFFIX_DOT + index + StorageManagerInner.SUFFIX_BAK;
        } else {
            return filePath + StorageManagerInner.SUFFIX_DOT + index + StorageManagerInner.SUFFIX_BAK;
        }
    }

    private static String getSuffixTimeStamp() {
        // Uses the current time in milliseconds, so repeated soft-deletes of one path get distinct
        // names unless they fall in the same millisecond.
        return StorageManagerInner.SUFFIX_DOT + new Date().getTime();
    }

    /**
     * 关闭流（不抛异常，有错误自己打印出来）
     *
     * @param closeable 关闭对象
     */
    private static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Predicate used by list; it receives each child's full path.
     */
    public interface Filter<T> {
        boolean doFilter(T filterObj);
    }
}
