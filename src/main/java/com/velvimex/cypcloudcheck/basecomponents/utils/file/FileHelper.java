/*
 * Builds the app's folder layout on external storage: a root folder under the external storage
 * directory, subfolders for counts and logs, and files inside them. Each step returns null when
 * storage is not mounted. readFile deserializes the Statistics list from the count file through a
 * stream limited to ArrayList, Statistics and String. It returns an empty list for an empty or
 * unreadable file and null when the file cannot be obtained. deleteFile removes a single plain
 * file by folder and name.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * 管理file帮助类
 */
public class FileHelper {

    static String TAG = "FileHelper";
    /**
     * 统计数据存贮位置标记
     */
    public static final String CHE_YI_PAI_ROOT = "velvimex";
    /**
     * Subfolder names under the root folder: one for statistics files and one for logs.
     */
    public static final String CHE_YI_PAI_ROOT_COUNT = "analyse";
    public static final String CHE_YI_PAI_ROOT_LOG = "logs";
    /**
     * Name of the file that holds the serialized Statistics list returned by getCountFile.
     */
    public static final String COUNT_FILE_NAME = "cyptemp";
    /**
     * 快速操作文件（不上传）
     */
    public static final String COUNT_FILE_FASTACTION_NAME = "cyp_zlj_temp";

    /**
     * 创建文件夹
     * @param appName 根目录下的子文件夹名称
     * @return 失败返回null，成功返回文件夹路径
     */
    private static String createFilePath(String appName){
        // createRootPath is called twice and may run mkdirs each time; the returned path ends with
        // a separator so a file name can be appended directly.
        if(createRootPath() != null){
            File file = new File(createRootPath() + appName);
            if(!file.exists()){
                // The mkdirs result is not checked, so the path is returned even if the folder was
                // not made; createFile then hits an IOException and returns null.
                file.mkdirs();
            }
            // File's string form is its path, so an external directory E gives E/velvimex/analyse/
            // with a trailing separator.
            return file + File.separator;
        }else{
            Log.i(TAG,"SD卡不存在----创建文件夹失败");
            return null;
        }

    }

    /**
     * 创建根目录，所有app下的根目录
     * @return
     */
    private static String createRootPath(){
        if(getSDCardRoot() != null){
            File file = new File(getSDCardRoot() + CHE_YI_PAI_ROOT);
            if(!file.exists()){
                file.mkdirs();
            }
            return file + File.separator;
        }else{
            Log.i(TAG,"SD卡不存在----创建根目录失败");
            return null;
        }

    }



    /**
     * 创建文件
     * @param pathName  完整路径
     * @param fileName  文件名
     * @return 创建成功结果，失败返回null,否则返回File对象
     */
    private static File createFile(String pathName, String fileName){
        // pathName is null when storage is not mounted; without this check, string concatenation
        // would build a path starting with the text null.
        if(pathName != null && fileName != null){
            File file = new File(pathName + fileName);
            Log.i(TAG,"文件路径---->>>>"+pathName + fileName);
            // An existing file is returned untouched, so repeated calls reuse the same file and
            // keep its contents.
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG,"创建文件发生异常");
                    return null;
                }
            }
            return file;
        }else{
            Log.i(TAG,"创建文件时发生错误---->>>>文件路径或文件名为空");
            return null;
        }
    }

    /**
     * 删除文件
     * @param pathName 完整路径
     * @param fileName 文件名
     * @return
     */
    public static boolean deleteFile(String pathName, String fileName){
        // A separator is inserted here, unlike createFile, which expects pathName to already end
        // with one.
        String path = pathName + File.separator + fileName;
        return FileHelper.delete(path);
    }

    /**
     * 删除文件
     * @param path
     * @return
     */
    private static boolean delete(String path){
        if(path == null){
            return false;
        }
        File file = new File(path);
        // A missing file counts as deleted, so the caller gets true.
        if(!file.exists()){
            Log.i(TAG," -> file no exists");
            return true;
        }
        // Directories are never removed and report false; only plain files reach File.delete.
        if (file.isDirectory()){
            Log.i(TAG," -> path is file delete failed");
            return  false;
        }
        boolean s = file.delete();
        Log.i(TAG," -> path is file delete failed");
        return s;
    }

    /**
     * Creates the count file on first use, so callers get an existing, possibly empty, file or
     * null.
     */
    public static File getCountFile(){
        return createFile(getCountRootPath(),COUNT_FILE_NAME);
    }

    public static File getCountFile(String fileName){
        return createFile(getCountRootPath(),fileName);
    }
    /**
     * Both root-path getters create their folders as a side effect and return a path ending in a
     * separator, or null without mounted storage.
     */
    public static String getLogRootPath() {
        return createFilePath(FileHelper.CHE_YI_PAI_ROOT_LOG);
    }
    public static String getCountRootPath() {
        return createFilePath(FileHelper.CHE_YI_PAI_ROOT_COUNT);
    }

    /**
     * 读取文件内容
     *
     * @return List对象的内容
     */
    public static ArrayList<Statistics> readFile() {
        // Starting from an empty list makes an empty file yield an empty list; null is kept for an
        // unavailable file.
        ArrayList<Statistics> fileList = new ArrayList<>();
        File file = getCountFile();
        if (file == null) {
            return null;
        }
        try {
            if (file.length() != 0) {// 文件上传内容不为空

                FileInputStream inputStream = new FileInputStream(file);
                // CheckFilePutUtils writes this file and reads it through the same class filter,
                // so any type added to the stored list must be allowed in both places.
                ObjectInputStream input = openStatisticsStream(inputStream);

                // A rejected class or corrupt data is caught below and the empty list from the
                // start is returned, so callers cannot tell a bad file from an empty one.
                fileList = (ArrayList<Statistics>) input.readObject();
                inputStream.close();
                input.close();
                Log.i(TAG,"读文件成功--->>>>"+fileList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"读文件异常---->>>>"+e.toString());
        }
        return fileList;
    }

    /**
     * 打开统计文件的对象输入流，只解析统计集合涉及的类型
     * @param in 文件输入流
     * @return 对象输入流
     */
    private static ObjectInputStream openStatisticsStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!ArrayList.class.getName().equals(name)
                        && !Statistics.class.getName().equals(name)
                        && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected serialized class");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * 判断SD卡是否存在
     * @return SD卡存在判断
     */
    private static boolean isSDCardExist(){
        // Only the fully mounted state counts; storage mounted read-only is reported as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 获取SD卡根目录地址
     * @return 根目录地址
     */
    private static String getSDCardRoot(){
        if(isSDCardExist()){
            // The trailing separator lets createRootPath append the root folder name directly.
            return Environment.getExternalStorageDirectory() + File.separator;
        }else{
            return null;
        }
    }
}
