/*
 * Static file utilities for the bundle manager: copying assets to disk, making directories and
 * files, moving, backing up and restoring files, recursive deletion, MD5 hashing, unzipping and
 * plain text I/O. Existing files are usually renamed aside rather than overwritten.
 * backupExistingFile renames a path to a timestamped name ending in deleteSuffix.
 * moveFileWithBackup renames an occupied target to a numbered bakSuffix name, then timestamps that
 * backup after success or restores it after failure; recoverBackupFiles later promotes the
 * highest-numbered backup. Asset methods need BundleManagerImpl.appContext set beforehand, empty
 * required arguments throw AssertionError, and most I/O errors become a false or empty result
 * after printing the stack trace.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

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
 * #Desc 文件操作
 */
public final class FileHelper {
    /**
     * 复制asset里面的文件到内置位置
     */
    public static boolean copyAssetToFile(String assetPath, String targetPath) {
        // Fails fast with AssertionError when the application context has not been set yet.
        if (BundleManagerImpl.appContext == null) {
            throw new AssertionError();
        }
        AssetManager am = BundleManagerImpl.appContext.getResources().getAssets();
        InputStream is = null;

        boolean result = false;
        try {
            is = am.open(assetPath);
            // writeStreamToFile calls createFiles first, so a file already at targetPath is
            // renamed to a timestamped backup instead of being overwritten.
            result = writeStreamToFile(is, targetPath);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            // The asset stream is closed here; writeStreamToFile closes only its own output
            // stream.
            closeStream(is);
        }

        return result;
    }

    /**
     * 备份目录/文件
     *
     * @param path 要备份的目录绝对地址
     * @return 备份成功返回true
     */
    public static boolean backupExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        // A path that does not exist counts as a successful backup, so callers can call this
        // unconditionally.
        boolean result = true;

        File f = new File(path);
        if (f.exists()) {
            // For example, /d/app becomes /d/app, then dotSeparator and the current epoch millis,
            // then deleteSuffix.
            String backupPath = path + getSuffixTimeStamp() + BundleManagerImpl.deleteSuffix;
            // Uses moveFileWithBackup, so if something already sits at the timestamped name it is
            // itself moved to a numbered backup first.
            result = FileHelper.moveFileWithBackup(path, backupPath);
        }

        return result;
    }


    /**
     * 递归删除文件夹
     * <p>
     * 不使用递归算法
     *
     * @return 删除成功返回true
     */
    public static boolean deleteRecursively(String path) {
        // Iterative breadth-first walk: dirList is a FIFO queue, files are deleted as they are
        // found, and each visited directory is recorded in fileList so directories can be removed
        // afterwards in reverse order.
        File currentFile = new File(path);
        if (!currentFile.exists()) {
            return true;
        }

        if (currentFile.isFile()) {
            return currentFile.delete();
        }

        List<File> fileList = new ArrayList<File>();
        List<File> dirList = new ArrayList<File>();
        dirList.add(0, currentFile);

        while (dirList.size() > 0) {
            File f = dirList.remove(0);
            File[] fs = f.listFiles();

            // listFiles returns null when the directory cannot be read, which is treated as empty;
            // the later delete of that directory then fails if it still has children.
            if (fs != null) {
                for (File file : fs) {
                    if (file.isFile()) {
                        if (!file.delete()) {
                            // Stops at the first failure and leaves the rest of the tree partly
                            // deleted.
                            return false;// 删除失败
                        }
                    } else {
                        dirList.add(file);
                    }
                }
            }

            fileList.add(f);
        }


        // 结果都是 一级目录下为底端，依次向上
        for (int k = fileList.size() - 1; k >= 0; --k) {
            File f = fileList.get(k);

            if (!f.delete()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Close errors are swallowed so that finally blocks using this never throw.
     */
    private static void closeStream(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查给定路径的所有文件的类型
     *
     * @param type  路径类型，可取{@link #FILE}和{@link #DIR}
     * @param paths 待检查的路径的列表
     * @return 全部符合要求则返回true
     */
    public static boolean checkPathsType(int type, String... paths) {
        // Accepts exactly one of FILE or DIR; a combined value such as FILE | DIR (3) is rejected.
        if (type != FILE && type != DIR) {
            throw new AssertionError();
        }

        switch (type) {
            case FILE:
                // Each path must exist and be a regular file; an empty path list returns true.
                for (String path : paths) {
                    File f = new File(path);
                    if (!f.exists() || !f.isFile()) {
                        return false;
                    }
                }
                break;
            case DIR:
                for (String path : paths) {
                    File f = new File(path);
                    if (!f.exists() || !f.isDirectory()) {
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
     * 列出给定路径下的文件子节点中符合过滤器的子节点绝对路径的列表
     *
     * @param filter 过滤器
     * @param paths  待处理的路径的列表
     * @return 子节点中符合过滤器的子节点绝对路径路径的列表
     */
    public static List<String> listFilteredChildren(Filter<String> filter, String... paths) {
        List<String> filteredResult = new ArrayList<String>();

        for (String path : paths) {
            File parent = new File(path);

            // Missing paths and non-directories are skipped silently and add nothing.
            if (checkPathsType(DIR, path)) {
                for (String childPath : parent.list()) {
                    // Children are reported as path + separator + name without canonicalising, and
                    // the filter sees this full string; moveFileWithBackup's startsWith(target)
                    // test depends on that form.
                    childPath = path + File.separator + childPath;

                    // A null filter accepts every child.
                    if (filter != null) {
                        if (filter.doFilter(childPath)) {
                            filteredResult.add(childPath);
                        }
                    } else {
                        filteredResult.add(childPath);
                    }
                }
            }
        }

        return filteredResult;
    }

    /**
     * 列出asset 指定路径下的子条目列表，再通过{@link Filter}筛选出符合条件的文件
     *
     * @param assetDirPath asset路径
     * @param filter       过滤器
     * @return 符合Filter条件的文件列表，可能为空集合，不为null
     */
    public static List<String> listAssetsFiltered(String assetDirPath, Filter<String> filter) {
        if (BundleManagerImpl.appContext == null) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(assetDirPath)) {
            throw new AssertionError();
        }
        if (filter == null) {
            throw new AssertionError();
        }

        AssetManager am = BundleManagerImpl.appContext.getResources().getAssets();
        String[] files = null;
        List<String> filteredResult = new ArrayList<String>();

        try {
            // A listing failure leaves files null, so the result is an empty list rather than an
            // error.
            files = am.list(assetDirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (files != null) {
            for (String fileName : files) {
                // The filter receives bare entry names here, unlike listFilteredChildren, which
                // passes full paths.
                if (filter.doFilter(fileName)) {
                    filteredResult.add(fileName);
                }
            }
        }

        return filteredResult;
    }

    /**
     * 判断文件的md5
     *
     * @param path 文件的绝对路径
     * @return 若不是文件或处理出错则返回空串，否则返回文件的md5(32个小写字母）
     */
    @SuppressWarnings("unused")
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }

        // The empty string is the result both for a path that is not a file and for any hashing
        // error.
        String md5 = "";

        if (checkPathsType(FILE, path)) {
            FileInputStream in = null;

            try {
                File f = new File(path);
                in = new FileInputStream(f);
                // The whole file is memory-mapped read-only and fed to the digest in one update
                // call.
                MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, f.length());
                MessageDigest md5Digest;
                md5Digest = MessageDigest.getInstance("MD5");
                md5Digest.update(byteBuffer);
                byte[] md5Bytes = md5Digest.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b : md5Bytes) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, and single digits are
                    // zero-padded. Byte -1 gives "ff" and byte 10 gives "0a", so 16 digest bytes
                    // yield 32 lowercase hex characters.
                    String hexStr = Integer.toHexString(0xFF & b);
                    if (hexStr.length() == 1) {
                        hexStr = "0" + hexStr;
                    }
                    sb.append(hexStr);
                }

                md5 = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(in);
            }
        }

        return md5;
    }

    /**
     * 创建给定路径的目录及所有父目录
     *
     * @param paths 目录绝对路径的列表
     * @return 创建成功返回true
     */
    public static boolean makeDirs(String... paths) {
        for (String path : paths) {
            File f = new File(path);
            // An existing directory is accepted as is; an existing non-directory is renamed aside
            // through backupExistingFile so the directory can take its place.
            if (f.exists()) {
                if (f.isDirectory()) {
                    continue;
                } else {
                    if (!backupExistingFile(path)) {
                        return false;// 备份不成功，避免冲突，报错
                    }
                }
            }

            // mkdirs also creates missing parents; any failure aborts, leaving directories from
            // earlier paths in place.
            if (!f.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在给定路径list下新建空文件
     *
     * @param paths 空文件的路径列表
     * @return 创建成功返回true
     */
    public static boolean createFiles(String... paths) {
        for (String path : paths) {
            File f = new File(path);
            String parentPath = f.getParent();
            // The result of makeDirs is ignored; if the parent could not be made, createNewFile
            // below fails and false is returned.
            makeDirs(parentPath);

            // An existing file is not reused: it is renamed to a timestamped backup and replaced
            // by a new empty file.
            if (f.exists()) {
                if (!backupExistingFile(path)) {
                    return false;
                }
            }

            boolean result;
            try {
                // createNewFile returns false if something still occupies the path, which also
                // ends the loop with false.
                result = f.createNewFile();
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
     * 读入制定文件的所有内容为字符串，适用于文件不大的情况。
     *
     * @param path 文件绝对路径
     * @return 文件内容, 可能为空串，非null
     */
    public static String readFileToString(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }

        StringBuilder sb = new StringBuilder();
        File f = new File(path);

        // A missing file yields the empty string, the same as an empty file.
        if (f.exists()) {
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(f));

                String line;
                // readLine strips line terminators and lines are appended with no separator, so
                // content "a\nb" comes back as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                closeStream(reader);
            }

        }

        return sb.toString();
    }

    /**
     * 将文件内容打开为输入流，需要注意及时关闭
     *
     * @param path 文件路径
     * @return {@code @Nullable} 输入流
     */
    public static InputStream openFileStream(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }

        File f = new File(path);
        InputStream is = null;

        // Returns null when the file is missing or cannot be opened; a non-null stream must be
        // closed by the caller.
        if (f.exists()) {
            try {
                is = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return is;
    }

    /**
     * 将源文件移动到制定位置，同时，如果要移动到的地方存在文件，则备份目标路径的原始已有文件
     *
     * @param src    源文件路径
     * @param target 目标路径
     * @return 移动成功返回true
     */
    public static boolean moveFileWithBackup(String src, String target) {
        if (TextUtils.isEmpty(src)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(target)) {
            throw new AssertionError();
        }

        String backupPath = null;
        boolean result = false;

        try {
            File srcFile = new File(src);
            File targetFile = new File(target);

            // A missing source returns false before anything is touched.
            if (!srcFile.exists()) {
                return false;
            }

            if (targetFile.exists()) {
                // 将目标文件重命名为带序号的备份文件
                List<String> bakFileList = listFilteredChildren(new Filter<String>() {
                    @Override
                    public boolean doFilter(String s) {
                        return s.startsWith(target) && s.endsWith(BundleManagerImpl.bakSuffix);
                    }
                }, targetFile.getParent());

                int maxSuffix = -1;
                for (String filePath : bakFileList) {
                    // Reads the numeric segment before bakSuffix; a non-numeric segment throws, is
                    // caught below, and the method returns false.
                    int nowSuffix = parseSuffixBakIndex(filePath);
                    maxSuffix = maxSuffix > nowSuffix ? maxSuffix : nowSuffix;
                }

                // With backups numbered 0 and 1 present, maxSuffix is 1, so target moves to target
                // + dotSeparator + 2 + bakSuffix; with none it gets index 0.
                backupPath = generateSuffixBak(target, maxSuffix + 1);
                // The recursive call moves the occupied target to its numbered name and would back
                // up that name too if it were taken.
                if (!moveFileWithBackup(target, backupPath)) {
                    return false;
                }

            }

            // On success, the numbered backup is renamed to a timestamped deleteSuffix name, so no
            // numbered backup is left behind. On failure, revertBakSpecial moves it back to
            // target.
            result = srcFile.renameTo(targetFile);
            if (result) {
                if (!TextUtils.isEmpty(backupPath)) {
                    return backupExistingFile(backupPath);
                }
            } else {
                if (!TextUtils.isEmpty(backupPath)) {
                    // The outcome of the revert is not checked; the method still returns false.
                    revertBakSpecial(backupPath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据备份文件恢复目录中的文件，备份文件与原始文件名称关系只有最后
     * 一段扩展名不同，例如 test.firstext.secondext 的备份为
     * test.firstext.{@link BundleManagerImpl#bakSuffix}
     * <p>
     * 解析备份文件，得到原始文件名字;
     * 在列出的备份列表中找到每一个原始文件的最大后缀号##
     * <p>
     * 如果找到的是最大后缀备份，则移动到原始文件名，如果没找打，就备份去掉后缀的文件，同时改名
     *
     * @param targetPaths 要恢复的目标文件或者文件夹列表
     */
    public static boolean recoverBackupFiles(String... targetPaths) {
        // Only the direct children of each target directory are scanned for files ending in
        // bakSuffix.
        boolean result = true;

        List<String> filteredPaths = FileHelper.listFilteredChildren(new Filter<String>() {
            @Override
            public boolean doFilter(String s) {
                return s.endsWith(BundleManagerImpl.bakSuffix);
            }
        }, targetPaths);

        // 获取文件名-最大后缀号的map
        Map<String, Integer> maxBakSuffix = new HashMap<String, Integer>();
        // First pass maps each original path to its highest backup index; x.js.1 and x.js.3 (each
        // plus bakSuffix) give {x.js: 3}.
        for (String filePath : filteredPaths) {
            String originName = parseBakFilename(filePath);
            int nowSuffix = parseSuffixBakIndex(filePath);

            if (maxBakSuffix.containsKey(originName)) {
                int savedSuffix = maxBakSuffix.get(originName);
                if (nowSuffix > savedSuffix) {
                    maxBakSuffix.put(originName, nowSuffix);
                }
            } else {
                maxBakSuffix.put(originName, nowSuffix);
            }
        }


        List<String> shouldRestoreList = new ArrayList<String>();
        List<String> shouldBakList = new ArrayList<String>();
        for (String filePath : filteredPaths) {
            String originName = parseBakFilename(filePath);
            int nowSuffix = parseSuffixBakIndex(filePath);

            // Every scanned path was put into the map in the first pass, so only the index
            // comparison decides which list it joins.
            if (maxBakSuffix.containsKey(originName) &&
                    maxBakSuffix.get(originName) == nowSuffix) {
                shouldRestoreList.add(filePath);
            } else {
                shouldBakList.add(filePath);
            }
        }

        // restore
        for (String filePath : shouldRestoreList) {
            // Highest-numbered backups are restored first, and any existing original is moved
            // aside; x.js.3 becomes x.js. Processing stops at the first failure.
            result = revertBakSpecial(filePath);
            if (!result) {
                return false;
            }
        }

        // backup
        for (String filePath : shouldBakList) {
            // Lower-numbered backups such as x.js.1 are renamed to timestamped deleteSuffix names.
            // With no backups at all, the method returns true.
            result = backupExistingFile(filePath);
            if (!result) {
                return false;
            }
        }

        return result;
    }

    /**
     * Extracts a zip archive into dstDirPath. Each file entry has the first entry's name stripped
     * as a prefix, and entries that would resolve outside the destination are skipped.
     */
    public static boolean unzipFile(String zipFilePath, String dstDirPath) {
        boolean result = true;

        try {
            if (TextUtils.isEmpty(zipFilePath)) {
                throw new AssertionError();
            }
            if (TextUtils.isEmpty(dstDirPath)) {
                throw new AssertionError();
            }

            File zipFile = new File(zipFilePath);

            if (!zipFile.exists() || !zipFile.isFile()) {
                return false;
            }

            result = makeDirs(dstDirPath);

            if (!result) {
                return false;
            }

            File dstDir = new File(dstDirPath);
            int bufSize = 1024;
            byte[] buf = new byte[bufSize];
            int readByteCount;
            ZipFile zipFileWrapped = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zipFileWrapped.entries();
            String zipBaseName = null;

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryETName = entry.getName();

                // The first entry in archive order is treated as the base, usually a top-level
                // folder, and is not extracted. With base "dist/", the entry "dist/js/a.js" is
                // written to js/a.js under dstDirPath.
                if (zipBaseName == null) {
                    zipBaseName = entryETName;
                    continue;
                }

                // 有安全隐患的zip文件条目，跳过
                if (entryETName.contains("../")) {
                    continue;
                }

                // 此条目是否为子目录
                String childDirPath = dstDirPath + File.separator + entry.getName();
                File childDir = new File(childDirPath);

                // A trailing "/" marks a directory entry. It is created with mkdir, one level
                // only, under its unstripped entry name.
                if (childDirPath.endsWith("/")) {
                    if (!isInsideDir(dstDir, childDir)) {
                        continue;
                    }
                    // 创建此子目录
                    if (!childDir.exists()) {
                        childDir.mkdir();
                    }

                    continue;
                }

                // 修改此条目最新的输出目标
                String zipEntryRelPath = entryETName.substring(zipBaseName.length());
                File childFile = new File(dstDir, zipEntryRelPath);
                if (!isInsideDir(dstDir, childFile)) {
                    continue;
                }
                childDirPath = childFile.getAbsolutePath();

                // 创建此文件并写入数据
                result = createFiles(childDirPath);
                if (!result) {
                    return false;
                }

                // Entry data is copied through the 1024-byte buffer allocated above.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(childDirPath));
                BufferedInputStream bis = new BufferedInputStream(zipFileWrapped.getInputStream(entry));

                while ((readByteCount = bis.read(buf, 0, bufSize)) != -1) {
                    bos.write(buf, 0, readByteCount);
                }

                bos.flush();
                bos.close();
            }

        } catch (Exception e) {
            // Any exception ends extraction with false; files already extracted stay on disk.
            e.printStackTrace();

            result = false;
        }

        return result;
    }

    /**
     * 将指定的字符串内容写入到文件当中
     *
     * @param filePath     文件path
     * @param fileContents 文件内容
     * @return 写入成功返回true
     */
    public static boolean writeStringToFile(String filePath, String fileContents) {
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }
        // Empty content is rejected, so writing an empty file has to go through createFiles
        // instead.
        if (TextUtils.isEmpty(fileContents)) {
            throw new AssertionError();
        }

        File f = new File(filePath);
        boolean result = false;
        FileWriter fw = null;

        try {
            // FileWriter truncates an existing file in place, unlike createFiles, and encodes with
            // the platform default charset.
            fw = new FileWriter(f);
            fw.write(fileContents);

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeStream(fw);
        }

        return result;
    }

    /**
     * 给定路径获取原文件的文件名
     *
     * @param bakFilePath 原文件路径（绝对路径）
     * @return 原文件名（去掉最后面.###.bak后缀
     */
    private static String parseBakFilename(String bakFilePath) {
        if (TextUtils.isEmpty(bakFilePath)) {
            throw new AssertionError();
        }

        String originName;
        // After bakSuffix is removed, the last dot-separated segment (the index) and the separator
        // before it are cut: x.js.3 plus bakSuffix becomes x.js.3, then x.js.
        bakFilePath = bakFilePath.substring(0, bakFilePath.length() - BundleManagerImpl.bakSuffix.length());
        String[] split = bakFilePath.split("\\.");
        String lastPart = split[split.length - 1];
        originName = bakFilePath.substring(0, bakFilePath.length() - lastPart.length() -
                BundleManagerImpl.dotSeparator.length());

        return originName;
    }

    private static int parseSuffixBakIndex(String bakFilePath) {
        if (TextUtils.isEmpty(bakFilePath)) {
            throw new AssertionError();
        }

        bakFilePath = bakFilePath.substring(0, bakFilePath.length() - BundleManagerImpl.bakSuffix.length());
        String[] split = bakFilePath.split("\\.");
        // For x.js.3 plus bakSuffix the parsed index is 3; a non-numeric segment throws
        // NumberFormatException.
        int suffixIndex = Integer.parseInt(split[split.length - 1]);

        return suffixIndex;
    }

    /**
     * 将bakFile标记的文件回复到本来的文件，并将已存在的目标文件备份
     *
     * @param bakFilePath 带.bak标记的在的文件路径，文件该存在
     * @return 恢复成功返回true
     */
    private static boolean revertBakSpecial(String bakFilePath) {
        // Returns false if the backup is gone. If the original name is occupied, that file is
        // first renamed to a timestamped deleteSuffix name so the rename cannot clash.
        File bakFile = new File(bakFilePath);
        if (bakFile.exists()) {
            String originName = parseBakFilename(bakFilePath);

            File originFile = new File(originName);
            if (!originFile.exists()) {
                return bakFile.renameTo(originFile);
            } else {
                String backupPath = originName + getSuffixTimeStamp() + BundleManagerImpl.deleteSuffix;

                File backupFile = new File(backupPath);
                // If the occupying file cannot be moved aside, the backup stays where it is and
                // false is returned.
                boolean result = originFile.renameTo(backupFile);
                if (result) {
                    return bakFile.renameTo(originFile);
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    private static boolean isInsideDir(File dir, File child) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String childPath = child.getCanonicalPath();
        // Canonical paths resolve ".." and symlinks, and the appended separator stops /a/bc from
        // counting as inside /a/b.
        return childPath.equals(dirPath) || childPath.startsWith(dirPath + File.separator);
    }

    /**
     * The target is prepared with createFiles, so parent directories exist and an old file is
     * moved aside; the data is then copied in 8 KB chunks, and the input stream is left for the
     * caller to close.
     */
    private static boolean writeStreamToFile(InputStream is, String targetPath) {
        if (!createFiles(targetPath)) {
            return false;
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(targetPath);

            byte[] buffer = new byte[8192];

            int len;
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, len);
            }

            return true;

        } catch (IOException e) {
            e.printStackTrace();

            return false;

        } finally {
            closeStream(fos);
        }
    }

    /**
     * 生产给定文件的默认.bak后缀文件名称，该方法不会去检测是否对应名称
     * 是否有文件存在
     *
     * @param originName 原始文件绝对路径
     * @param suffixNum  后缀号码
     * @return .bak.#####.bak文件名称
     */
    private static String generateSuffixBak(String originName, int suffixNum) {
        if (TextUtils.isEmpty(originName)) {
            throw new AssertionError();
        }
        if (suffixNum < 0) {
            throw new AssertionError();
        }

        String bakFileName;

        // A name that is already a numbered backup has its index replaced instead of stacked:
        // x.js.2 plus bakSuffix with suffixNum 5 gives x.js + dotSeparator + 5 + bakSuffix, while
        // plain x.js with 0 gives x.js + dotSeparator + 0 + bakSuffix.
        if (originName.endsWith(BundleManagerImpl.bakSuffix)) {
            String originFileTmp = originName.substring(0, originName.length() -
                    BundleManagerImpl.bakSuffix.length());
            String[] split = originFileTmp.split("\\.");
            String lastExt = split[split.length - 1];
            originName = originFileTmp.substring(0, originFileTmp.length() -
                    lastExt.length() - BundleManagerImpl.dotSeparator.length());
            bakFileName = originName + BundleManagerImpl.dotSeparator + suffixNum + BundleManagerImpl.bakSuffix;
        } else {
            bakFileName = originName + BundleManagerImpl.dotSeparator + suffixNum + BundleManagerImpl.bakSuffix;
        }

        return bakFileName;
    }

    /**
     * 用于获取文件名后缀，形如:.timestamp
     */
    private static String getSuffixTimeStamp() {
        // Uses epoch milliseconds, so two calls within the same millisecond produce the same
        // suffix.
        return BundleManagerImpl.dotSeparator + new Date().getTime();
    }

    /**
     * FILE and DIR are distinct single-bit values used only as selectors for checkPathsType.
     */
    public static final int FILE = 1;
    public static final int DIR = 1 << 1;

    /**
     * Returns true to keep an item; it receives full child paths from listFilteredChildren and
     * bare names from listAssetsFiltered.
     */
    public interface Filter<T> {
        boolean doFilter(T tObj);
    }
}
