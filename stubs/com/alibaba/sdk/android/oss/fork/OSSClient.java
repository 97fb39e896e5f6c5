/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork;

import android.content.Context;

import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each put on a background thread: copies the content in chunks (reporting progress) to a
 * temporary file beside the object, then moves it into place and reports the result.
 */
public class OSSClient implements OSS {
    private static final int CHUNK = 64 * 1024;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "oss-fork-put");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Every argument is ignored, so nothing goes to the endpoint and no credentials are fetched,
     * unlike the Aliyun OSS SDK client, which sends its requests to this endpoint signed with the
     * provider's credentials.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
    }

    /** The folder that holds the buckets: the system property oss.fork.storage.dir, else the temp dir. */
    static File storageRoot() {
        String dir = System.getProperty("oss.fork.storage.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "oss-fork");
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        EXECUTOR.execute(() -> {
            try {
                put(request, task);
                if (completedCallback != null) completedCallback.onSuccess(request, new PutObjectResult());
            } catch (ClientException e) {
                // Every failure here arises on this machine, so serviceException is always null;
                // the Aliyun SDK passes a ServiceException when the server rejects a put.
                if (completedCallback != null) completedCallback.onFailure(request, e, null);
            }
        });
        return task;
    }

    private void put(PutObjectRequest request, OSSAsyncTask<?> task) throws ClientException {
        String key = request.getObjectKey();
        if (key == null || key.isEmpty() || key.startsWith("/") || ("/" + key + "/").contains("/../")) {
            throw new ClientException("invalid object key: " + key);
        }
        File target = new File(new File(storageRoot(), request.getBucketName()), key);
        long total;
        InputStream in;
        try {
            if (request.getUploadData() != null) {
                total = request.getUploadData().length;
                in = new ByteArrayInputStream(request.getUploadData());
            } else {
                File source = new File(String.valueOf(request.getUploadFilePath()));
                if (!source.isFile()) throw new ClientException("file not found: " + source);
                total = source.length();
                in = new FileInputStream(source);
            }
        } catch (IOException e) {
            throw new ClientException("cannot read the content", e);
        }
        File temp = new File(target.getParentFile(), target.getName() + ".part");
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream input = in) {
            if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
                throw new ClientException("cannot create " + target.getParentFile());
            }
            try (OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[CHUNK];
                long done = 0;
                for (int n; (n = input.read(buffer)) > 0; ) {
                    if (task.isCanceled()) throw new ClientException("canceled");
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(request, done, total);
                }
            }
            if (task.isCanceled()) throw new ClientException("canceled");
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new ClientException("cannot store " + target);
            }
            if (request.getMetadata() != null && request.getMetadata().getLastModified() != null) {
                target.setLastModified(request.getMetadata().getLastModified().getTime());
            }
        } catch (IOException e) {
            throw new ClientException("cannot store " + target, e);
        } finally {
            temp.delete();
        }
    }
}
