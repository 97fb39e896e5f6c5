/*
 * Each path getter rebuilds the directory chain on every call. getSDCardRoot gives the storage
 * root only when storage is mounted. createRootPath and createFilePath create missing folders and
 * return paths that end in a separator, and createFile creates an empty file if none exists. A
 * null at any step passes upward, so getCountFile returns null when storage is unavailable.
 * readFile and deleteFile work on the same count file that CheckFilePutUtils writes and
 * UserActionLog drains.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import android.os.Environment;

import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds paths under external storage root/velvimex/<folder>/ and reads the serialized statistics
 * list.
 */
public class FileHelper {
    public static String TAG = "FileHelper";
    /**
     * 存储根目录
     */
    public static final String CHE_YI_PAI_ROOT = "velvimex";

    /**
     * 存储统计文件夹
     */
    public static final String CHE_YI_PAI_ROOT_COUNT = "analyse";

    public static final String CHE_YI_PAI_ROOT_LOG = "logs";

    /**
     * 指定文件名
     */
    public static final String COUNT_FILE_NAME = "cyptemp";

    public static final String COUNT_FILE_FASTACTION_NAME = "cyp_zlj_temp";

    /**
     * Uses the same class whitelist as CheckFilePutUtils; a stream that holds any other class
     * fails with InvalidClassException, which readFile catches.
     */
    private static ObjectInputStream openStatisticsInput(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!ArrayList.class.getName().equals(name) && !Statistics.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected class in statistics file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Returns the existing file or creates an empty one. It returns null for a null folder or
     * name, or when createNewFile throws.
     */
    private static File createFile(String rootPath, String fileName) {
        if (rootPath == null || fileName == null) {
            LogComUtil.i(TAG, "创建文件时发生错误---->>>>文件路径或文件名为空");
            return null;
        }


        File file = new File(rootPath + fileName);
        LogComUtil.i(TAG, "文件路径---->>>>" + rootPath + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                LogComUtil.i(TAG, "创建文件发生异常");
                return null;
            }
        }
        return file;
    }

    /**
     * 创建文件或者文件夹路径
     *
     * @param folderName 文件夹名称
     * @return 返回创建好的文件路径
     */
    private static String createFilePath(String folderName) {
        if (createRootPath() != null) {
            //创建子文件夹
            File subFile = new File(createRootPath() + folderName);
            if (!subFile.exists()) {
                subFile.mkdirs();
            }
            return subFile + File.separator;
        }
        LogComUtil.i(TAG, "SD卡不存在----创建文件夹失败");
        return null;
    }

    /**
     * 创建根目录
     */
    private static String createRootPath() {

        if (getSDCardRoot() != null) {
            File rootFile = new File(getSDCardRoot() + CHE_YI_PAI_ROOT);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            return rootFile + File.separator;
        }
        LogComUtil.i(TAG, "SD卡不存在----创建根目录失败");

        return null;
    }

    /**
     * 删除文件
     */

    private static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            LogComUtil.i(TAG, " -> file no exists");
            return true;
        }
        if (file.isDirectory()) {
            LogComUtil.i(TAG, " -> path is file delete failed");
            return false;
        }
        boolean rv = file.delete();
        LogComUtil.i(TAG, " -> path is file delete failed");
        return rv;
    }

    /**
     * getCountRootPath already ends in a separator, so the joined path has a doubled separator,
     * which java.io.File collapses when it normalizes the path.
     */
    public static boolean deleteFile(String filePath, String fileName) {
        return delete(filePath + File.separator + fileName);
    }

    /**
     * 获取自定义运营统计文件
     */

    public static File getCountFile() {
        return createFile(getCountRootPath(), COUNT_FILE_NAME);
    }


    public static String getCountRootPath() {
        return createFilePath(CHE_YI_PAI_ROOT_COUNT);
    }

    public static String getLogRootPath() {
        return createFilePath(CHE_YI_PAI_ROOT_LOG);
    }

    /**
     * 获取SDCard的根目录
     */
    private static String getSDCardRoot() {
        // Ends in a separator so that CHE_YI_PAI_ROOT can be appended directly; null for any state
        // other than MEDIA_MOUNTED.
        return isSDCardExist() ?
                Environment.getExternalStorageDirectory() + File.separator : null;
    }

    /**
     * SD卡是否可用
     *
     * @return true : 可用<br>false : 不可用
     */
    private static boolean isSDCardExist() {
        //得到当前的存储状态
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null when the count file cannot be obtained, and an empty list when the file is
     * empty or reading throws. A stored object that is not a List makes the cast throw, and the
     * catch turns that into an empty list too.
     */
    public static ArrayList<Statistics> readFile() {
        List mFileList;

        ArrayList<Statistics> statisticsArrayList = new ArrayList<>();

        File file = getCountFile();

        if(file==null)
            return null;

        try {//读文件会有异常
            if (file.length() != 0) {
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = openStatisticsInput(fis);
                mFileList = (List) ois.readObject();
                statisticsArrayList = (ArrayList<Statistics>) mFileList;
                fis.close();
                ois.close();
                LogComUtil.i(TAG, "读文件成功--->>>>" + statisticsArrayList);

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogComUtil.i(TAG, "读文件异常---->>>>" + e.toString());
        }

        return statisticsArrayList;
    }

    /**
     * Same folder as getCountFile, but the name is chosen by the caller and the file is created if
     * it does not exist.
     */
    public static File getCountFile(String fileName) {
        return createFile(getCountRootPath(),fileName);
    }
}
