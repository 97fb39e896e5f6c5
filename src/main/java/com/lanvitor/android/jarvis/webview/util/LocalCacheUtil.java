/*
 * Stores bitmaps as PNG files named by key under a fixed directory on external storage and decodes
 * them back. Both methods create the directory when it is missing, and report failure by returning
 * null or by returning without writing, printing the stack trace for exceptions.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 本地文件缓存
 * 利用文件本地缓存，存储图片到本地
 */
@NBSInstrumented
public class LocalCacheUtil {

  /**
   * Computed once when the class loads, from the external storage root at that moment.
   */
  private static final String CACHE_PATH =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/jarvisWebview/image";

  /**
   * 读取缓存
   */
  public Bitmap loadBitmap(String key) {
    FileInputStream fileInputStream = null;
    try {
      File cacheFile = new File(CACHE_PATH);
      if (!cacheFile.exists()) {// 缓存目录不存在时先创建
        boolean result = cacheFile.mkdirs();
        if (!result) {
          return null;
        }
      }

      // The key is used directly as a file name under the cache directory.
      File file = new File(CACHE_PATH, key);
      if (!file.exists()) {
        return null;
      }
      fileInputStream = new FileInputStream(file);
      return NBSBitmapFactoryInstrumentation.decodeStream(fileInputStream);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 写缓存
   */
  public void saveBitmap(String key, Bitmap bitmap) {
    try {
      File file = new File(CACHE_PATH, key);
      File parentFile = file.getParentFile();
      if (!parentFile.exists()) {
        boolean isSuccess = parentFile.mkdirs();
        if (!isSuccess) {
          return;
        }
      }
      // PNG is lossless, so the quality value 100 has no effect; an existing file with this key is
      // overwritten.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
