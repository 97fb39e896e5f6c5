/*
 * Provides the filesystem helpers a bundle manager relies on: copying assets or streams into
 * files, reading and writing text, listing directories and assets through a Filter, and extracting
 * single zip entries only inside a target directory. Existing files are replaced by renaming
 * rather than overwriting. An existing file is moved aside either to a pending-delete name (path,
 * separator, millisecond timestamp, delSuffix) or to a numbered backup (path, separator, sequence,
 * bakSuffix). recoverBackups and revertBakSpecial later move the highest-numbered backup back into
 * place. Asset access reads the Context from the BundleManagerImpl singleton, which must hold one
 * before those methods run, and the name layout depends on that class's suffix constants.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File相关工具类
 */
public final class FileHelper {

    /**
     * Opens the asset and hands the stream to stream2file, which first replaces any existing
     * target with a fresh empty file. An IOException yields false, and the asset stream is closed
     * here in every case.
     */
    public static boolean copyAssetToFile(String assetPath, String targetFile) {
        Context context = BundleManagerImpl.getInstance().getContext();
        // AssertionError is thrown unconditionally, unlike an assert statement, so a missing
        // context fails even with assertions disabled.
        if (context == null) {
            throw new AssertionError();
        }
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(assetPath);
            return stream2file(is, targetFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeStream(is);
        }
    }

    /**
     * Appends the contents of an InputStream to an already open OutputStream
     *
     * @param pOpenStream the stream to append to
     * @throws IOException if reading or writing fails
     */
    private static void appendFile(OutputStream pOpenStream, InputStream pInputStream)
            throws IOException {
        // Closing the buffered wrapper in finally also closes pInputStream, so every stream passed
        // to writeStreamsToFile ends up closed by this helper. The output stream is left open for
        // the next append.
        BufferedInputStream lMergingStream = null;
        try {
            // Open the InputStream
            lMergingStream = new BufferedInputStream(pInputStream);
            // write the inputstream to the OutPutStream
            copy(lMergingStream, pOpenStream);
        } finally {
            closeQuietly(lMergingStream);
        }
    }

    // 备份规则//////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 备份指定的文件（将文件改名为此文件加时间戳后缀的待删除文件）
     */
    public static boolean backupFile(String filePath) {
        // Returns true when nothing exists at filePath. Otherwise the file is renamed to filePath
        // + separator + current millis + delSuffix through renameWithBackup, so if that name is
        // already taken the older file becomes a numbered backup instead of being overwritten.
        if (TextUtils.isEmpty(filePath)) {
            throw new AssertionError();
        }
        File current = new File(filePath);
        if (current.exists()) {
            final String suffixTimeStamp = getSuffixTimeStamp();

            return FileHelper.renameWithBackup(filePath, filePath + suffixTimeStamp + BundleManagerImpl.delSuffix);
        }
        return true;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的目录
     * @return 是否删除成功
     */
    public static boolean deleteRecursively(String pPath) {
        // A missing path counts as success, and a plain file is deleted directly.
        File lRoot = new File(pPath);
        if (!lRoot.exists()) {
            return true;
        }
        if (lRoot.isFile()) {
            return lRoot.delete();
        } else {
            // stack is consumed as a queue (removed at index 0, added at the end), so directories
            // are visited breadth first and history lists every parent before its children.
            // Deleting history in reverse therefore empties children before their parents. Files
            // are deleted during the walk itself.
            List<File> history = new ArrayList<>();
            List<File> stack = new ArrayList<>();
            stack.add(0, lRoot);
            File cursor;
            while (stack.size() > 0) {
                cursor = stack.remove(0);
                File[] files = cursor.listFiles();
                // listFiles returns null for an unreadable directory; that directory is still
                // recorded, so its later delete fails if it has content.
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            if (!file.delete()) {
                                // The first failure stops the walk, and whatever was already
                                // deleted stays deleted.
                                return false;
                            }
                        } else {
                            stack.add(file);
                        }
                    }
                }
                history.add(cursor);
            }
            for (int i = history.size() - 1; i >= 0; i--) {
                if (!history.get(i).delete()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Swallows only IOException, whereas closeStream below catches any Exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void closeStream(Closeable is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the contents of the InputStream into the OutputStream.
     */
    public static long copy(final InputStream pInputStream, final OutputStream pOutputStream)
            throws IOException {
        // Reads in 4096-byte chunks until read returns -1 and returns the total bytes written.
        // Neither stream is closed or flushed here; that is left to the caller.
        final byte[] buffer = new byte[4096];
        long size = 0;
        while (true) {
            int n = pInputStream.read(buffer);
            if (-1 == n) {
                break;
            }
            pOutputStream.write(buffer, 0, n);
            size += n;
        }
        return size;
    }

    // 文件操作//////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static BufferedOutputStream createAppendableStream(final File aFile)
            throws FileNotFoundException {
        // Opens in append mode, so writeStreamsToFile must empty an existing file first to get
        // overwrite behaviour.
        return new BufferedOutputStream(new FileOutputStream(aFile, true));
    }

    /**
     * 判断所有传入的路径是否正确（type为1时均须是文件，为2时均须是文件夹）
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean allPathsOfType(int type, String... paths) {
        // Only 1 (regular files) and 2 (directories) are accepted. With no paths the loops do
        // nothing and the result is true, and a path that exists as the other kind fails the
        // check.
        if (type != 1 && type != 2) {
            throw new AssertionError();
        }
        switch (type) {
            case 1:
                for (String path : paths) {
                    File f = new File(path);
                    if (!f.exists() || !f.isFile()) {
                        return false;
                    }
                }
                break;
            case 2:
                for (String path : paths) {
                    File f = new File(path);
                    if (!f.exists() || !f.isDirectory()) {
                        return false;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Saves the contents of specified InputStream into a file, If the file exists it also overwrites the contents in that
     * file.
     *
     * @param aOutFile      The destination file
     * @param pInputStreams The InputStream whose contents needs to be saved to the file
     * @throws IOException
     */
    public static void writeStreamsToFile(File aOutFile, InputStream... pInputStreams)
            throws IOException {
        BufferedOutputStream lOpenStream = null;
        try {
            // If the file exists remove it
            if (aOutFile.exists()) {
                (new PrintWriter(aOutFile)).close();
                // The delete result is ignored because opening the PrintWriter above already
                // truncated the file to zero length, so appending still starts from an empty file.
                aOutFile.delete();
            }
            lOpenStream = createAppendableStream(aOutFile);
            // Streams are concatenated in argument order; with none, the result is an empty file.
            for (InputStream inputStream : pInputStreams) {
                appendFile(lOpenStream, inputStream);
            }
        } finally {
            closeQuietly(lOpenStream);
        }
    }

    /**
     * Predicate used by the listing methods; returning true keeps the value.
     */
    public interface Filter<T> {
        boolean doFilter(T v);
    }

    /**
     * Parents that are missing or are not directories are skipped without error. Each child is
     * returned as parent + separator + name, not canonicalised, and a null filter keeps every
     * child. The order follows File.list, which is unspecified.
     */
    public static List<String> listFilteredPaths(Filter<String> filter, String... parentPaths) {
        List<String> paths = new ArrayList<>();
        for (String path : parentPaths) {
            File file = new File(path);
            // 先判断是文件夹
            if (allPathsOfType(2, path)) {
                // 再用过滤器筛选子路径
                String[] files = file.list();
                if (files == null) continue;
                for (String f : files) {
                    String absPath = path + File.separator + f;
                    if (filter != null) {
                        if (filter.doFilter(absPath)) {
                            paths.add(absPath);
                        }
                    } else {
                        paths.add(absPath);
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Unlike listFilteredPaths, this returns bare asset names without parentPath prepended, and a
     * filter is mandatory. A failed list is logged and yields an empty list.
     */
    public static List<String> listFilteredAssets(String parentPath, FileHelper.Filter<String> filter) {
        Context context = BundleManagerImpl.getInstance().getContext();
        if (context == null) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(parentPath)) {
            throw new AssertionError();
        }
        if (filter == null) {
            throw new AssertionError();
        }

        AssetManager am = context.getResources().getAssets();
        String[] all = null;
        List<String> res = new ArrayList<>();
        try {
            all = am.list(parentPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (all != null) {
            for (String name : all) {
                if (filter.doFilter(name)) {
                    res.add(name);
                }
            }
        }
        return res;
    }

    /**
     * Builds a numbered backup name. If origin is already a backup, its number (the text after the
     * last dot before bakSuffix) is replaced by seq; otherwise separator, seq and bakSuffix are
     * appended. Example: name + separator + 2 + bakSuffix with seq 5 becomes name + separator + 5
     * + bakSuffix.
     */
    private static String generateSuffixBak(String origin, int seq) {
        if (TextUtils.isEmpty(origin)) {
            throw new AssertionError();
        }
        if (seq < 0) {
            throw new AssertionError();
        }
        if (origin.endsWith(BundleManagerImpl.bakSuffix)) {
            final String fixedPart = origin.substring(0, origin.length() - BundleManagerImpl.bakSuffix.length());
            final String originNum = fixedPart.split("\\.")[fixedPart.split("\\.").length - 1];
            return fixedPart.substring(0, fixedPart.length() - originNum.length() - BundleManagerImpl.suffixSeparator.length())
                    + BundleManagerImpl.suffixSeparator + seq + BundleManagerImpl.bakSuffix;
        } else {
            return origin + BundleManagerImpl.suffixSeparator + seq + BundleManagerImpl.bakSuffix;
        }
    }

    /**
     * Uses epoch milliseconds, so two backupFile calls on the same path within one millisecond
     * produce the same pending-delete name, which renameWithBackup then resolves with a numbered
     * backup.
     */
    private static String getSuffixTimeStamp() {
        return BundleManagerImpl.suffixSeparator + new Date().getTime();
    }

    /**
     * 检查给定目录是否存在，不存在则新建
     */
    public static boolean ensureDirectories(String... paths) {
        // Stops at the first failure, leaving directories already created for earlier paths in
        // place. An existing directory is accepted as is, while a regular file occupying the path
        // is first renamed to a pending-delete name so mkdirs can use the name.
        for (String path : paths) {
            File dir = new File(path);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    continue;
                }
                // 存在同名文件则先备份
                if (!backupFile(path)) {
                    return false;
                }
            }

            //再新建目录
            if (!dir.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves each path as a newly created empty file. The parent directories are ensured first,
     * but that result is ignored, so a failure there surfaces as createNewFile failing. An
     * existing file is renamed to a pending-delete name before createNewFile runs, and
     * createNewFile returns false if something is still at the path.
     */
    public static boolean ensureFiles(String... paths) {
        // 确保上级目录
        for (String path : paths) {
            File file = new File(path);
            ensureDirectories(file.getParent());

            // 备份已存在的文件
            if (file.exists()) {
                if (!backupFile(path)) {
                    return false;
                }
            }

            // 创建目标文件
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
     * Lines are joined with their terminators dropped, so multi-line text comes back as a single
     * line. A missing file gives an empty string, and an IOException mid-read returns whatever was
     * read so far. FileReader decodes with the platform default charset.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(br);
            }
        }
        return sb.toString();
    }

    /**
     * 将源文件改名或移动到目标文件位置
     * 若目标文件已存在，先将其改名为带序号的备份文件；源文件改名失败时还原该备份
     *
     * @param origin 原始路径
     * @param target 目标路径
     * @return 改名成功且备份文件已处理时返回true
     */
    public static boolean renameWithBackup(String origin, final String target) {
        // Moves origin to target without overwriting. An existing target is first renamed to the
        // next numbered backup; after a successful move that backup becomes a pending-delete file,
        // and after a failed move it is put back as target. Any exception, including a
        // NumberFormatException from a badly named backup, is logged and gives false.
        if (TextUtils.isEmpty(origin)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(target)) {
            throw new AssertionError();
        }
        try {
            File originFile = new File(origin);
            if (!originFile.exists()) {
                return false;
            }

            File targetFile = new File(target);
            String bak = null;
            if (targetFile.exists()) {
                // Collects the existing numbered backups of target in its directory so the next
                // free sequence number can be picked.
                final List<String> bakList = FileHelper.listFilteredPaths(new FileHelper.Filter<String>() {
                    @Override
                    public boolean doFilter(String p) {
                        return p.startsWith(target) && p.endsWith(BundleManagerImpl.bakSuffix);
                    }
                }, targetFile.getParent());
                // Starting at -1 makes the first backup number 0. With backups 0 and 2 present,
                // maxSeq becomes 2 and the new backup gets 3.
                int maxSeq = -1;
                for (String aBakList : bakList) {
                    maxSeq = Math.max(maxSeq, parseSuffixBakIndex(aBakList));
                }
                bak = generateSuffixBak(target, maxSeq + 1);
                // The recursive call moves target to bak; since bak uses a fresh sequence number
                // it normally does not exist yet, so the recursion ends after one level.
                if (!FileHelper.renameWithBackup(target, bak)) {
                    return false;
                }
            }

            if (originFile.renameTo(targetFile)) {
                // 备份已在原地
                if (!TextUtils.isEmpty(bak)) {
                    // Once the move has succeeded the backup is no longer needed, so it is renamed
                    // to a pending-delete name, and the method's result reflects that rename.
                    return backupFile(bak);
                } else {
                    return true;
                }
            } else {
                // 若备份了文件，则恢复目标文件
                if (!TextUtils.isEmpty(bak)) {
                    //noinspection ResultOfMethodCallIgnored
                    revertBakSpecial(bak);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 还原给定目录下的备份文件
     *
     * @return 全部还原或备份成功时返回true
     */
    public static boolean recoverBackups(String... parentPaths) {
        // 1.查询所有备份文件
        List<String> paths = FileHelper.listFilteredPaths(new FileHelper.Filter<String>() {
            @Override
            public boolean doFilter(String path) {
                return path.endsWith(BundleManagerImpl.bakSuffix);
            }
        }, parentPaths);
        // 按原文件名构造Map，并取得每个原文件名对应的最大序号
        Map<String, Integer> bakNameMaxSuffix = new HashMap<>();
        // First pass: for each original name (the backup path minus its separator, number and
        // bakSuffix), remember the highest sequence number seen.
        for (String path : paths) {
            final String bakName = parseBakFilename(path);
            final int i = parseSuffixBakIndex(path);
            if (bakNameMaxSuffix.containsKey(bakName)) {
                //noinspection ConstantConditions
                if (i > bakNameMaxSuffix.get(bakName)) {
                    bakNameMaxSuffix.put(bakName, i);
                }
            } else {
                bakNameMaxSuffix.put(bakName, i);
            }
        }

        // 还原每个原文件名下序号最大的备份文件
        List<String> recoverFile = new ArrayList<>();
        List<String> unknownFile = new ArrayList<>();
        // Second pass: the backup holding the maximum for its name is restored, and every older
        // backup of that name goes to unknownFile. Every name was stored in the first pass, so
        // containsKey is always true here. Example: backups 0 and 1 of one file restore 1 and mark
        // 0 for deletion.
        for (String path : paths) {
            final String bakName = parseBakFilename(path);
            final int i = parseSuffixBakIndex(path);
            final int m = bakNameMaxSuffix.get(bakName) == null ? -1 : bakNameMaxSuffix.get(bakName);
            if (bakNameMaxSuffix.containsKey(bakName) && m == i) {
                recoverFile.add(path);
            } else {
                unknownFile.add(path);
            }
        }
        // Restores run before older backups are moved aside. The first failure stops everything,
        // possibly leaving some backups unprocessed.
        for (String path : recoverFile) {
            if (!revertBakSpecial(path)) {
                return false;
            }
        }

        // 备份其余的备份文件
        for (String path : unknownFile) {
            if (!backupFile(path)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Empty text is rejected outright. FileWriter truncates an existing file and encodes with the
     * platform default charset.
     */
    public static boolean writeTextFile(String path, String text) {
        if (TextUtils.isEmpty(path)) {
            throw new AssertionError();
        }
        if (TextUtils.isEmpty(text)) {
            throw new AssertionError();
        }
        File file = new File(path);
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(text);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeStream(fw);
        }
        return true;
    }

    /**
     * 根据.*.(数字)+备份后缀获取原文件名
     */
    private static String parseBakFilename(String bakPath) {
        // Strips bakSuffix, then the text after the last dot, then suffixSeparator.length() more
        // characters, recovering the path that generateSuffixBak started from. Example: name +
        // separator + 3 + bakSuffix gives name, provided the number follows the last dot.
        if (TextUtils.isEmpty(bakPath)) {
            throw new AssertionError();
        }
        final String fixedPart = bakPath.substring(0, bakPath.length() - BundleManagerImpl.bakSuffix.length());
        final String suffix = fixedPart.split("\\.")[fixedPart.split("\\.").length - 1];
        return fixedPart.substring(0, fixedPart.length() - suffix.length() - BundleManagerImpl.suffixSeparator.length());
    }

    /**
     * 根据.*.(数字)+备份后缀获取数字
     */
    private static int parseSuffixBakIndex(String bakPath) {
        // Takes the text between the last dot and bakSuffix and parses it. Anything non-numeric
        // there makes Integer.parseInt throw NumberFormatException, which this method does not
        // catch.
        if (TextUtils.isEmpty(bakPath)) {
            throw new AssertionError();
        }
        return Integer.parseInt(bakPath.substring(0, bakPath.length() - BundleManagerImpl.bakSuffix.length()).split("\\.")[bakPath.substring(0, bakPath.length() - BundleManagerImpl.bakSuffix.length()).split("\\.").length - 1]);
    }

    /**
     * Unlike readFileText, any failure returns null rather than partial text; lines are still
     * joined without terminators.
     */
    public static String readAssetsText(Context pContext, String pPath) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(pContext.getAssets().open(pPath)));
            StringBuilder sb = new StringBuilder();

            String text;
            while ((text = reader.readLine()) != null) {
                sb.append(text);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将备份文件还原成备份之前的状态
     */
    private static boolean revertBakSpecial(String path) {
        // Returns false when the backup is missing or a rename fails. If the original name is
        // occupied, that file is first renamed to a pending-delete name; if the second rename then
        // fails, the original stays under that pending-delete name.
        File bakFile = new File(path);
        if (bakFile.exists()) {
            final String bakFilename = parseBakFilename(path);
            File bakNameFile = new File(bakFilename);
            if (!bakNameFile.exists()) {
                // 此种情况直接还原bak
                return bakFile.renameTo(bakNameFile);
            } else {
                // 若原文件仍存在，则先改名为待删除文件，再还原bak
                String delFilename = bakFilename + getSuffixTimeStamp() + BundleManagerImpl.delSuffix;
                if (bakNameFile.renameTo(new File(delFilename))) {
                    return bakFile.renameTo(bakNameFile);
                }
            }
        }
        return false;
    }

    /**
     * ensureFiles replaces any existing target with a new empty file before the stream is written
     * in 8 KiB chunks. The input stream is not closed here; copyAssetToFile closes it.
     */
    private static boolean stream2file(InputStream is, String filepath) {
        if (!FileHelper.ensureFiles(filepath)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            byte[] buf = new byte[1024 * 8];
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(fos);
        }
        return false;
    }

    /**
     * Canonical paths resolve '..' segments and symbolic links, so an entry such as '../x' is
     * judged by where it really lands. Adding the separator to the prefix keeps a sibling such as
     * base + '2' from passing the startsWith test, and the directory itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts one entry to dir/outPath and refuses any destination that resolves outside dir.
     * Directory entries only ensure the directory exists. File entries get a fresh empty file,
     * with an existing one renamed aside, and are then copied in 8 KiB chunks. On an IOException
     * the partly written file remains and false is returned.
     */
    private static boolean unzipChildFile(File dir, ZipFile zipFile, ZipEntry zipEntry,
                                          String outPath) {
        File desFile = new File(dir, outPath);
        if (!isInsideDir(dir, desFile)) {
            return false;
        }
        // 判断是文件夹还是文件
        if (zipEntry.isDirectory()) {
            return FileHelper.ensureDirectories(desFile.getAbsolutePath());
        } else {
            if (!FileHelper.ensureFiles(desFile.getAbsolutePath())) {
                return false;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                out = new BufferedOutputStream(new FileOutputStream(desFile));
                byte[] buffer = new byte[8 * 1024];
                int readedBytes;
                while ((readedBytes = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readedBytes);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(in);
                closeStream(out);
            }
            return false;
        }
    }
}
