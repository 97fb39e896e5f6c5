/*
 * Copies an InputStream into a file at a given path, creating or overwriting that file, and
 * returns the File.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File文件操作工具类
 *
 */
public class FileUtils {

  /**
   * 根据path和InputStream来创建一个File对象
   */
  public static File getFile4In(String path, InputStream inputStream) throws IOException {
    if (StringUtils.isEmpty(path) || inputStream == null) {
      // Thrown before any file is touched when StringUtils.isEmpty reports the path empty or the
      // stream is null.
      throw new IOException("path and stream is not null");
    } else {
      try {
        File file = new File(path);
        if (!file.exists())
        // 文件如果不存在，创建一个新文件
        {
          file.createNewFile();
        }

        // Opening without append truncates an existing file, so its old content is replaced.
        FileOutputStream fos = new FileOutputStream(file);
        byte[] readbyte = new byte[1024];
        int len;
        while ((len = inputStream.read(readbyte)) != -1) {
          fos.write(readbyte, 0, len);
        }

        inputStream.close();
        fos.close();
        return file;
      } catch (IOException e) {

        e.printStackTrace();
        // The original exception is carried over by its text only.
        throw new IOException(e.toString());
      }
    }
  }
}
