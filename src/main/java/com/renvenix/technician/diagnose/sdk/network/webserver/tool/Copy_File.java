/*
 * Copies bytes from app assets or file paths into files, mirrors directory trees, deletes the
 * files in a tree, and gathers file names or paths into a shared static list. Each copy streams
 * through a 512-byte buffer and reports 0 on success or -1 on failure. The tree walkers recurse
 * into subdirectories through listFiles. Callers read results from list after calling a find
 * method, and must empty it themselves because nothing in this class clears it.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Copy_File {

    /**
     * A shared, unsynchronized store filled by the find methods. Results from successive calls
     * pile up until a caller clears it.
     */
    public static ArrayList<String> list = new ArrayList<String>();//储存查找到的文件的list
    /**
     * Gates every diagnostic println in this class; while it is false, nothing is printed.
     */
    private static boolean DebugEnable = false;

    /**
     * Streams the asset named src into the file path dst, overwriting any existing file there.
     * Returns 0 after both streams are closed, or -1 if opening, reading or writing throws
     * anything.
     */
    public static int CopyAssetsToSDcard(Context context, String src, String dst) {
        try {
            InputStream is = context.getAssets().open(src);
            FileOutputStream fos = new FileOutputStream(dst);
            byte[] buffer = new byte[512];
            int count = 0;
            // The loop ends when read returns -1 at the end of the stream.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            is.close();
            fos.close();
            return 0;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The same buffered copy, but between two file paths. Any exception yields -1 without printing
     * a stack trace.
     */
    public static int CopySdcardFile(String fromFile, String toFile) {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);

            OutputStream fosto = new FileOutputStream(toFile);

            byte bt[] = new byte[512];

            int c;
            while ((c = fosfrom.read(bt)) > 0) {

                fosto.write(bt, 0, c);

            }

            fosfrom.close();

            fosto.close();

            return 0;

        }
        catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Recreates the tree under originalPath beneath targetPath, creating missing directories as it
     * goes. Returns -1 only when originalPath does not exist, and 0 otherwise whatever each file
     * copy returned. For example, dir/a.txt and dir/sub/b.txt copied to out become out/a.txt and
     * out/sub/b.txt.
     */
    public static int copy(String originalPath, String targetPath) {
        File parent = new File(originalPath);
        //如果原始文件不存在，则直接退出
        if (!parent.exists())
            return -1;
        File[] files = parent.listFiles();
        //如果目标目录不存在，则自动创建一个目录
        File target = new File(targetPath);
        if (!target.exists())
            target.mkdirs();
        for (int i = 0; i < files.length; i++) {
            //如果为目录，则递归
            if (files[i].isDirectory()) {
                copy(files[i].getPath() + File.separator, targetPath + File.separator + files[i].getName() + File.separator);
            }
            //如果为文件，则直接复制
            else {
                CopySdcardFile(files[i].getPath(), targetPath + File.separator + files[i].getName());
            }
        }
        return 0;
    }

    /**
     * Walks the tree and deletes each regular file, leaving the directories themselves in place.
     * Synchronized on the class, so two deletions never run at once. Returns -1 if path is
     * missing, and otherwise 0 even when some deletes fail.
     */
    public synchronized static int delectFile(String path) {

        File content = new File(path);
        if (!content.exists())
            return -1;

        File[] files = content.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                delectFile(files[i].getPath() + File.separator);
            }
            else {
                File file = new File(files[i].getPath());
                if (file.exists()) {
                    if (file.delete()) {
                        if (DebugEnable) System.out.println("删除" + files[i].getPath() + "成功");
                    }
                    else {
                        if (DebugEnable) System.out.println("删除" + files[i].getPath() + "失败");
                    }
                }
                else {
                    if (DebugEnable) System.out.println(files[i].getPath() + "该文件夹不存在");
                }
            }
        }
        return 0;
    }

    public static void findAllDownloadFile(String fileurl) {
        File file = new File(fileurl);
        if (!file.exists()) {
            if (DebugEnable) System.out.println("查找目录文件夹不存在");
        }
        else {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    findAllSoFile(fileurl + File.separator + files[i].getName() + File.separator);
                }
                else {
                    String name = files[i].getName();
                    list.add(name);
                }
            }
        }
    }

    public static void findAllSoFile(String fileurl) {
        File file = new File(fileurl);
        if (!file.exists()) {
            if (DebugEnable) System.out.println("查找目录文件夹不存在");
        }
        else {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    findAllSoFile(fileurl + File.separator + files[i].getName() + File.separator);
                }
                else {
                    String path = files[i].getPath();
                    String name = files[i].getName();
                    // Matches by substring, so any name containing both "lib" and ".so" anywhere
                    // qualifies, such as "libfoo.so" or "mylib.so.bak". The full path is stored
                    // rather than the bare name.
                    if (name.contains("lib") && name.contains(".so"))
                        list.add(path);
                }
            }
        }
    }

    /**
     * Creates dstDir if it is absent, then copies the asset to dstDir + dstName joined with no
     * separator. dstDir must therefore end in one: "/data/x/" plus "a.bin" gives "/data/x/a.bin".
     */
    public static void mkDir(Context context, String assetName, String dstDir, String dstName) {
        File dir = new File(dstDir);
        if (!dir.exists())
            dir.mkdirs();
        CopyAssetsToSDcard(context, assetName, dstDir + dstName);
    }

}
