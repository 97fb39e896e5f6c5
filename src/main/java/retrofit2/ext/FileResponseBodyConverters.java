package retrofit2.ext;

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
 * A {@linkplain Converter.Factory converter} which saves response bodies in a specified temporary
 * directory and receive {@link File} type.
 * <p/>
 * 一个转换器(converter)用于保存从服务器接收到的ResponseBody并返回一个{@link File}对象，保存的目录由用户指定，
 * 如果没有足够的权限，则抛出一个Exception。尽量传入的File对象时可读写的。
 */
@SuppressWarnings("WeakerAccess")
public final class FileResponseBodyConverters extends Converter.Factory {
    private final File cacheDir;

    public FileResponseBodyConverters(File cacheDir) {
        // Checking in the constructor means converters are never built for an unusable directory.
        final String errorMessage = prepareDirectory(cacheDir);
        if (errorMessage != null) throw new IllegalArgumentException(errorMessage);
        this.cacheDir = cacheDir;
    }

    public static File getCacheDir(FileResponseBodyConverters fileResponseBodyConverters) {
        return fileResponseBodyConverters.cacheDir;
    }

    /**
     * Copy bytes from an {@link InputStream} to an {@link OutputStream}.
     *
     * @param input  the input stream to read from
     * @param output the output stream to write to
     *
     * @return the total number of bytes copied
     *
     * @throws IOException In case of an I/O problem
     */
    private static long copy(final InputStream input, final OutputStream output)
            throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n  ;
        // read() returns -1 only at end of stream; 0 to n bytes per pass are written exactly as
        // read.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Check the directory and create it, together with a {@code .nomedia} file, if they do not exist.
     *
     * @param file The directory which will be created if not exist
     *
     * @return an error message, or {@code null} if the directory is ready
     */
    public static String prepareDirectory(final File file){
        // A plain file at this path cannot be used, so fail before trying mkdirs().
        if (file.exists() && !file.isDirectory()) {
            return "Directory required, but now exists a File: " + file.getAbsolutePath();
        }

        final File nomediaFile = new File(file, ".nomedia");
        final boolean nomediaFileExists = nomediaFile.exists();

        if (file.exists()) {
            // A directory named .nomedia would block creating the marker file, so it is reported
            // as an error.
            if (nomediaFileExists && !nomediaFile.isFile()) {
                return "Can not prepare this directory: " + file.getAbsolutePath();
            }
        } else {
            // mkdirs() also creates missing parents; it returns false when the directory cannot be
            // created.
            if (!file.mkdirs()) {
                return "mkdirs() failed, please check write permission on: " + file.getAbsolutePath();
            }
        }

        // The .nomedia file keeps media scanners out of this directory.
        try {
            // An existing regular .nomedia file is reused as is.
            if (!nomediaFileExists) {
                if(!nomediaFile.createNewFile()){
                    return "createNewFile() failed, please check write permission on: " + file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            return "createNewFile() failed because of IOException: " + file.getAbsolutePath();
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for any type other than File.
        if (type != File.class) return null;

        return new Converter<ResponseBody, File>() {
            @Override
            public File convert(ResponseBody body) throws IOException {
                // A random UUID name keeps concurrent downloads into the same directory from
                // overwriting each other.
                File file = new File(getCacheDir(FileResponseBodyConverters.this), UUID.randomUUID().toString());
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    copy(body.byteStream(), fos);
                } finally {
                    // Both streams are closed even when copying fails, but a partly written file
                    // is left in the directory.
                    Util.closeQuietly(fos);
                    body.close();
                }
                return file;
            }
        };
    }
}
