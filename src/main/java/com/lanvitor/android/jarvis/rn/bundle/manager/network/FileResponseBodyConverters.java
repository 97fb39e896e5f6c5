/*
 * Retrofit converter factory that streams any response declared as File into a new, randomly named
 * file in a cache directory. The constructor prepares that directory by creating it and a .nomedia
 * marker, and refuses to build the factory if that fails. Responses of other types are left to
 * other factories.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.network;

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
 * Converts a response body into a file in the cache directory.
 */
public final class FileResponseBodyConverters extends Converter.Factory {

  private final File cacheDir;

  public FileResponseBodyConverters(File cacheDir) {
    // prepareDirectory returns null on success or an error message, and that message becomes the
    // exception text.
    String invalidDir = prepareDirectory(cacheDir);
    if (invalidDir != null)
      throw new IllegalArgumentException(invalidDir);

    this.cacheDir = cacheDir;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    if (type == File.class) {
      return new Converter<ResponseBody, File>() {
        @Override public File convert(ResponseBody value) throws IOException {
          // A random UUID name keeps concurrent downloads from writing into the same file. The
          // file is returned to the caller, and nothing here deletes it.
          File tmpFile = new File(cacheDir, UUID.randomUUID().toString());
          OutputStream output = null;
          try {
            output = new FileOutputStream(tmpFile);
            copy(value.byteStream(), output);
          } finally {
            Util.closeQuietly(output);
            // Closing the body in finally releases the response even when the copy throws.
            value.close();
          }

          return tmpFile;
        }
      };
    }
    // Returning null tells Retrofit that this factory does not handle the type, so Retrofit tries
    // the next registered converter.
    return null;
  }

  private static long copy(InputStream input, OutputStream output) throws IOException {
    int n;
    long count = 0;
    byte[] buffer = new byte[4096];
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    return count;
  }

  /**
   * Returns null when the directory and its .nomedia file are ready, and a message otherwise. A
   * path that already exists as a regular file yields the Directory required message without
   * creating anything.
   */
  public static String prepareDirectory(File cacheDir) {
    // check && create cacheDir
    if (cacheDir.exists() && !cacheDir.isDirectory()) {
      return "Directory required, but now exists a File: " + cacheDir.getAbsolutePath();
    }

    // check && create .nomedia 避免被图库抓取
    File noMedia = new File(cacheDir, ".nomedia");
    boolean noMediaExist = noMedia.exists();
    if (cacheDir.exists()) {
      if (noMediaExist && !noMedia.isFile())
        return "Can not prepare this directory: " + cacheDir.getAbsolutePath();
    } else {
      if (!cacheDir.mkdirs())
        return "mkdirs() failed, please check write permission on: " + cacheDir.getAbsolutePath();
    }

    try {
      if (!noMediaExist && !noMedia.createNewFile()) {
        return "createNewFile() failed, please check write permission on: " + cacheDir.getAbsolutePath();
      }
    } catch (IOException ex) {
      return "createNewFile() failed because of IOException: " + cacheDir.getAbsolutePath();
    }

    return null;
  }
}
