/*
 * Supplies a Retrofit converter factory that turns any response body declared as File into a new
 * file on disk. The constructor first readies the cache directory through prepareDirectory, which
 * creates the directory if needed and places a .nomedia marker in it. Any failure message from
 * that step aborts construction. Each converted response is then streamed into a uniquely named
 * file inside that directory, and the File is returned to the caller.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.UUID;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 将文件以流的方式写到另外一个文件并返回持有该新文件的File对象
 */
public final class FileResponseBodyConverters extends Converter.Factory {
    private final File cacheDir;

    /**
     * Uses the message from prepareDirectory as the exception text, so cacheDir is assigned only
     * once the directory and its marker are ready.
     */
    public FileResponseBodyConverters(File cacheDir) {
        String result = prepareDirectory(cacheDir);
        if(result != null) {
            throw new IllegalArgumentException(result);
        }
        this.cacheDir = cacheDir;
    }

    /**
     * 复制流并返回复制的字节数
     */
    private static long copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 4096-byte chunks (1024 shifted left by 2) until read returns -1. Neither stream
        // is closed here; the caller owns both.
        byte[] buffer = new byte[1024 << 2];
        long count = 0L;
        int n;
        while(-1 != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

    /**
     * 保证缓存目录存在
     * @param directory 缓存目录
     * @return 执行结果信息
     */
    public static String prepareDirectory(File directory) {
        // 目录不可用
        if(directory.exists() && !directory.isDirectory()) {
            // A regular file at the directory path cannot be used, so the method stops before
            // touching .nomedia.
            return "Directory required, but now exists a File: " + directory.getAbsolutePath();
        }

        // 禁止向媒体库添加该目录
        File nomedia = new File(directory, ".nomedia");
        // Checked before any mkdirs call. When the directory is new this is false, so the marker
        // is created further down.
        boolean alreadyNomediaExist = nomedia.exists();

        // 目录已存在
        if(directory.exists()) {
            // 检查 .nomedia 是否为文件
            if(alreadyNomediaExist && !nomedia.isFile()) {
                return "Can not prepare this directory: " + directory.getAbsolutePath();
            }
        } else {
            // 目录不存在，尝试创建
            boolean createResult = directory.mkdirs();
            if(!createResult) {
                return "mkdirs() failed, please check write permission on: " + directory.getAbsolutePath();
            }
        }

        // 创建 .nomedia
        try {
            // An existing .nomedia is left untouched. Null is returned only when every step
            // succeeded, and any failure yields a message instead.
            if(!alreadyNomediaExist) {
                boolean createResult = nomedia.createNewFile();
                if(!createResult) {
                    return "createNewFile() failed, please check write permission on: " + directory.getAbsolutePath();
                }
            }
        } catch(IOException e) {
            return "createNewFile() failed because of IOException: " + directory.getAbsolutePath();
        }

        // 准备就绪
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matches only the exact File type. Returning null for anything else lets Retrofit ask the
        // next converter factory.
        if(type == File.class) {
            return new Converter<ResponseBody, File>() {
                @Override
                public File convert(ResponseBody value) throws IOException {
                    // A random UUID as the file name keeps separate downloads from writing into
                    // the same file.
                    File file = new File(cacheDir, UUID.randomUUID().toString());

                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(file);

                        copy(value.byteStream(), output);
                    } finally {
                        // The output stream and the body are both closed even if copy throws, and
                        // the exception then propagates to the caller.
                        Util.closeQuietly(output);
                        value.close();
                    }

                    return file;
                }
            };
        }

        return null;
    }
}
