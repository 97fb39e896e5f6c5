package com.lanvitor.fengche.android.sdk.scanlicence.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Uploads a local picture to the file server through the OCR SDK's uploader
 * ({@link com.lanvitor.android.sdk.yzhocr.UploadUtils}), under the given key.
 */
public class UploadUtils {
    private final OkHttpClient client;
    private final String key;
    private final String path;

    private UploadUtils(OkHttpClient client, String key, String path) {
        this.client = client;
        this.key = key;
        this.path = path;
    }

    /**
     * A new uploader is built on every call, so no state is shared between uploads.
     */
    public static UploadUtils getInstance(OkHttpClient client, String key, String path) {
        return new UploadUtils(client, key, path);
    }

    public static Gson getGson() {
        return com.lanvitor.android.sdk.yzhocr.UploadUtils.getGson();
    }

    /**
     * Blocks until the upload ends; the picture's address on the file server, or null when the
     * file can't be read or the upload fails.
     */
    public String syncPutObjectFromLocalFile() {
        // The whole file is held in memory because the OCR uploader takes bytes, not a path.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A missing or unreadable file returns null here, before any request is made.
            return null;
        }
        return com.lanvitor.android.sdk.yzhocr.UploadUtils.getInstance(client, key).syncPutObjectFromLocalFile(data.toByteArray());
    }
}
