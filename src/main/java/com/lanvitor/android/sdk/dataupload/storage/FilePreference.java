package com.lanvitor.android.sdk.dataupload.storage;

import android.annotation.TargetApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;

/**
 * A preference stores read/write raw data(or bytes) in filesystem as an opposite to SQL database.
 * A preference instance is supposed to control data under one directory, and there should be no
 * intersection between multiple preferences controlling data under same directory.
 */
public final class FilePreference {

    private final String mKeyPrefix;
    private final File mDir;

    /** Constructs a new {@link FilePreference} instance which owns data */
    public FilePreference(File directory) {
        // Rejects an existing path that is not a directory and creates the directory when it is
        // missing.
        if (directory.exists()) {
            if (directory.isFile()) {
                throw new IllegalArgumentException();
            } else if (!directory.isDirectory()) {
                throw new IllegalArgumentException(); // not a directory
            }
        } else if (!directory.mkdirs()) {
            throw new RuntimeException(new IOException());
        }
        // The marker file makes the read/write probe run only on first use of a directory; the
        // probe's result is not checked.
        File file = new File(directory, "FilePreference.dir");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            testReadAndWrite(file);
        }
        this.mDir = directory;
        // Prefix keeps key files apart from the FilePreference.dir marker.
        this.mKeyPrefix = "fr_";
    }

    /* Closes specified {@code closeable} quietly */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Throwable ignore) {
        }
    }

    /* Reads bytes from {@code inputStream} and writes to {@code output}. */
    private static long copy(InputStream input, OutputStream output, long from, long limit)
            throws IOException {
        // skip may skip fewer bytes than asked, so it loops until from is used up or skip returns
        // 0.
        if (from > 0) { // skip unused segment
            do {
                long size = input.skip(from);
                if (size <= 0) {
                    break;
                } else {
                    from -= size;
                }
            } while (from > 0);
        }
        long counter = 0;
        if (limit > 0) { // limit bytes to read
            final byte[] buffer = new byte[0x1000]; // 4k buffer
            int size;
            do {
                // Never asks for more than the bytes still allowed, so at most limit bytes are
                // copied.
                size = input.read(buffer, 0, (int) Math.min(buffer.length, (limit - counter)));
                if (-1 == size) {
                    break;
                } else if (size > 0) {
                    output.write(buffer, 0, size);
                    counter += size;
                }
            } while (counter < limit);
        }
        output.flush();
        return counter;
    }

    /**
     * Gets a file instance holding stored data of given {@code key}, and may not resolved to
     * an existent file.
     */
    private File getStoredFile(String key) {
        return new File(mDir, mKeyPrefix + key);
    }

    /* Gets random bytes as specified length */
    private static byte[] nextBytes(int length) {
        byte[] target = new byte[length];
        new Random().nextBytes(target);
        return target;
    }

    /* Returns all remaining content bytes from current index of specified {@code sourceStream} */
    private static byte[] readInputStream(InputStream data, long from, long limit) throws IOException {
        int size = data.available();
        // Falls back to min(4096, limit) when available() reports nothing, e.g. a 33-byte limit
        // gives a 33-byte buffer.
        final ByteArrayOutputStream output = new ByteArrayOutputStream(size <= 0 ? (int) Math.min(0x1000, limit) : size);
        copy(data, output, from, limit);
        return output.toByteArray();
    }

    /* Resolves to {@code true} if we can read and write in given {@code target} file */
    private static boolean testReadAndWrite(File target) {
        if (target.exists() && !target.isFile()) {
            return false;
        }
        // -1 marks a file that did not exist, so it is deleted afterwards instead of truncated.
        long originSize = target.exists() ? target.length() : -1;
        // 33 random bytes are appended so existing content is kept.
        byte[] rawData = nextBytes(33); // 33 mod 0x1000 > 0
        OutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(target, true));
            output.write(rawData);
            output.flush();
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(output);
        }
        InputStream input = null;
        try {
            input = new FileInputStream(target);
            // Skips the original content and reads back only the appended bytes.
            byte[] inputData = readInputStream(input, Math.max(originSize, 0), rawData.length);
            if (inputData.length != rawData.length || !Arrays.equals(inputData, rawData)) {
                return false;
            }
            // Any byte past the appended block means the file changed meanwhile.
            if (input.read() != -1) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(input);
        }
        // restore the file to its original state
        if (originSize < 0) {
            return target.delete();
        }
        return truncate(target, originSize);
    }

    /**
     * Truncates specified {@code target} file to the given {@code length}.
     */
    private static boolean truncate(File target, long length) {
        try {
            // Append mode opens the file without emptying it, so only truncate changes its length.
            FileOutputStream output = new FileOutputStream(target, true);
            FileChannel channel = output.getChannel();
            channel.truncate(length);
            channel.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Returns {@code true} if this preference contains data of specified {@code key} */
    public boolean contains(String key) {
        return getStoredFile(key).exists();
    }

    /**
     * Fill {@code output} with data of specified {@code key}.
     *
     * @param output data is supposed to write to
     * @return given {@code output} for calling convenience
     */
    public OutputStream fill(String key, OutputStream output) {
        final File dataFile = getStoredFile(key);
        long fileSize = dataFile.exists() ? dataFile.length() : -1;
        // A missing or empty file leaves output untouched.
        if ((int) fileSize <= 0) {
            return output;
        }
        InputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(dataFile));
            if (!(output instanceof BufferedOutputStream)) {
                output = new BufferedOutputStream(output);
            }
            // Copies at most Integer.MAX_VALUE bytes; output is flushed but not closed.
            copy(input, output, 0, Integer.MAX_VALUE);
            output.flush();
            // May return a wrapping BufferedOutputStream rather than the stream passed in.
            return output;
        } catch (IOException e) {
            return output;
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Resolves to an empty array if there is no data stored with specified {@code key}, otherwise
     * the content bytes. <b>Note: data expected to small in size.</b>
     */
    public byte[] getAsByteArray(String key) {
        // A missing file has length 0, giving an empty array.
        final int size = (int) getStoredFile(key).length();
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(size);
        fill(key, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Resolves to an empty string if there is no data stored with specified {@code key}, otherwise
     * the content decoded as UTF-8. <b>Note: data expected to small in size.</b>
     */
    public String getAsString(String key) {
        return getAsString(key, UTF_8);
    }

    /** Returns {@code true} if save raw data successfully. <b>Note: data expected to small in size.</b> */
    public boolean putByteArray(String key, byte[] value) {
        // Overwrites any existing data for the key.
        return save(key, new ByteArrayInputStream(value), false);
    }

    /** Returns {@code true} if save content successfully. <b>Note: data expected to small in size.</b> */
    public boolean putString(String key, String value) {
        return save(key, new ByteArrayInputStream(value.getBytes(UTF_8)), false);
    }

    /** Removes data stored with specified {@code key}. Returns {@code false} if data does not exist. */
    public boolean remove(String key) {
        return getStoredFile(key).delete();
    }

    /**
     * Saves bytes read from specified {@code sourceStream} and stores them as content paired to
     * specified {@code key}.
     *
     * @param key key to mark target data
     * @param sourceStream where raw data comes from
     * @param append {@code true} if the bytes from {@code sourceStream} should be appended
     * @return {@code false} if fail to write bytes from {@code sourceStream}
     */
    public boolean save(String key, final InputStream sourceStream, boolean append) {
        final File saveFile = getStoredFile(key);
        OutputStream writeTo = null;
        try {
            // With append false the file is emptied on open, so a failed copy can leave partial
            // data.
            writeTo = new BufferedOutputStream(new FileOutputStream(saveFile, append));
            // sourceStream is read but never closed here; the caller owns it.
            copy(sourceStream, writeTo, 0, Integer.MAX_VALUE); // always pour everything
            writeTo.flush();
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(writeTo);
        }
        return true;
    }

    @TargetApi(19)
    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignore) {
        }
    }

    /** See {@link #getAsString(String)} */
    public String getAsString(String key, Charset charset) {
        return new String(getAsByteArray(key), charset);
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");
}
