package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun VOD upload client. The VOD cloud can't be had, so each queued file is
 * stored on this machine, under {@code <vod.upload.storage.dir>/<bucket>/<object>} (system property;
 * default {@code <java.io.tmpdir>/vod-upload}). Bucket and object come from the upload address the
 * app gets from its server (Base64 JSON with Bucket and FileName, as VOD hands it out), set in
 * onUploadStarted through setUploadAuthAndAddress; without one the object is the file's name.
 * The queue runs on a worker thread; the callback's events come from it.
 */
public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing; the Aliyun VOD upload SDK uses the region to choose the service it uploads to.
     */
    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        info.setStatus(UploadFileInfo.STATUS_INIT);
        files.add(info);
    }

    /**
     * uploadAuth is ignored, whereas the Aliyun SDK uses it as the credentials for the upload; for
     * the same reason nothing here ever calls onUploadTokenExpired or onUploadRetry.
     */
    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        String bucket = "vod";
        String object = new File(info.getFilePath()).getName();
        try {
            JSONObject address = new JSONObject(new String(Base64.decode(uploadAddress, Base64.DEFAULT), "UTF-8"));
            bucket = address.optString("Bucket", bucket);
            object = address.optString("FileName", object);
        } catch (Exception e) {
            // not a VOD address: keep the file's own name
        }
        info.setBucket(bucket);
        info.setObject(object);
    }

    @Override
    public void start() {
        new Thread(this::runQueue, "vod-upload").start();
    }

    private void runQueue() {
        while (true) {
            UploadFileInfo info = null;
            synchronized (this) {
                for (UploadFileInfo f : files) {
                    if (f.getStatus() == UploadFileInfo.STATUS_INIT) {
                        info = f;
                        break;
                    }
                }
                if (info == null) {
                    return;
                }
                info.setStatus(UploadFileInfo.STATUS_UPLOADING);
            }
            upload(info);
        }
    }

    private void upload(UploadFileInfo info) {
        if (callback != null) {
            callback.onUploadStarted(info);
        }
        if (info.getObject() == null) {
            info.setBucket("vod");
            info.setObject(new File(info.getFilePath()).getName());
        }
        File source = new File(info.getFilePath());
        if (!source.isFile()) {
            info.setStatus(UploadFileInfo.STATUS_FAIlURE);
            if (callback != null) {
                callback.onUploadFailed(info, "FileNotExist", "The file does not exist: " + info.getFilePath());
            }
            return;
        }
        String root = System.getProperty("vod.upload.storage.dir", new File(System.getProperty("java.io.tmpdir"), "vod-upload").getPath());
        File target = new File(new File(root, info.getBucket()), info.getObject());
        long total = source.length();
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null) {
                        callback.onUploadProgress(info, done, total);
                    }
                }
            }
        } catch (Exception e) {
            info.setStatus(UploadFileInfo.STATUS_FAIlURE);
            if (callback != null) {
                callback.onUploadFailed(info, "UploadError", String.valueOf(e.getMessage()));
            }
            return;
        }
        info.setStatus(UploadFileInfo.STATUS_SUCCESS);
        if (callback != null) {
            callback.onUploadSucceed(info);
        }
    }
}
