/*
 * Uploads local files or byte arrays to an Alibaba Cloud OSS bucket and reports the public URL of
 * the stored object. Each client wraps one HimekaidouConfig, and getDefault and getInternal lazily
 * create shared clients under the class lock. The uploadFile methods turn a remote directory and
 * name into an object key and wrap the callback so that failures carry context. They then call
 * putObject, which builds a PutObjectRequest for upload. upload starts the SDK's asynchronous put
 * and returns a Cancellable over the task. Progress reaches the caller only when the callback also
 * implements ProgressCallback.
 */
package com.lanvitor.android.himekaidou;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.ServiceException;
import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * 阿里云 OSS 相关操作
 */
public final class Himekaidou {

    // ===== 全局实例 ===== //

    private static volatile Himekaidou INSTANCE;

    // 内部测试用的实例
    private static volatile Himekaidou INTERNAL;

    // ===== 实例变量 ===== //

    private final HimekaidouConfig config;

    /**
     * The config is fixed for the client's lifetime. Bucket, base URL and OSS client all come from
     * it on every upload.
     */
    public Himekaidou(HimekaidouConfig config) {
        this.config = config;
    }

    /**
     * 获取客户端对应的配置
     */
    public static HimekaidouConfig getConfigOf(Himekaidou himekaidou) {
        // Same value as getConfig; upload's success callback uses it to build the result URL.
        return himekaidou.config;
    }

    /**
     * 返回全局默认的客户端
     */
    public static Himekaidou getDefault() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check inside the lock stops two threads from both creating one.
        if (INSTANCE == null) {
            synchronized (Himekaidou.class) {
                if (INSTANCE == null) {
                    // The default client targets the image configuration.
                    INSTANCE = new Himekaidou(HimekaidouConfig.getImgConfig());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 用于内部测试的客户端
     */
    public static Himekaidou getInternal() {
        if (INTERNAL == null) {
            synchronized (Himekaidou.class) {
                if (INTERNAL == null) {
                    // Created independently of INSTANCE, so replacing the default through
                    // setDefault does not affect it.
                    INTERNAL = new Himekaidou(HimekaidouConfig.getInternal());
                }
            }
        }
        return INTERNAL;
    }

    /**
     * 设置进程内默认的客户端实例
     *
     * @return 原设置的实例，没有则为 null
     */
    @Deprecated
    public static Himekaidou setDefault(Himekaidou himekaidou) {
        // Swaps under the same lock that getDefault uses, so a swap cannot interleave with lazy
        // creation. Passing null makes the next getDefault build a fresh image client.
        synchronized (Himekaidou.class) {
            Himekaidou himekaidouBak = INSTANCE;
            INSTANCE = himekaidou;
            return himekaidouBak;
        }
    }

    // ===== 实例方法实现 ===== //

    private Cancellable upload(final
                               PutObjectRequest putObjectRequest, final Callback<String>
                               callback) {

        // Any exception thrown while the upload is being set up is caught, reported once through
        // the callback, and answered with DO_NOTHING, so callers never see it thrown.
        try {
            final ObjectMetadata metadata = new ObjectMetadata();

            // The SDK reports sizes as long and they are narrowed to int here; sizes above
            // Integer.MAX_VALUE do not fit in the narrowed values.
            if (callback instanceof ProgressCallback) {
                final ProgressCallback progressCallback = (ProgressCallback) callback;
                putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(
                            PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        progressCallback.onProgress((int) currentSize, (int) totalSize);
                    }
                });
            }

            // The SDK runs the put and calls back later; this method returns as soon as the task
            // is started.
            final OSSAsyncTask<PutObjectResult> task =
                    config.getOss().asyncPutObject(
                            putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(
                                        PutObjectRequest request, PutObjectResult result) {
                                    if (callback != null) {
                                        // The URL is the base URL followed by the object key. The
                                        // key never starts with "/" when it comes from uploadFile,
                                        // so a base URL ending in "/" and the key "dir/x.jpg" give
                                        // baseUrl + "dir/x.jpg".
                                        callback.onSuccess(
                                                getConfigOf(Himekaidou.this).getBaseUrl()
                                                        + putObjectRequest.getObjectKey());
                                    }
                                }

                                @Override
                                public void onFailure(
                                        PutObjectRequest request, ClientException clientExcepion,
                                        ServiceException serviceException) {
                                    if (callback != null) {
                                        // When both are present, the client-side exception is
                                        // reported in preference to the service exception.
                                        callback.onFailure(
                                                (clientExcepion != null ? clientExcepion : serviceException));
                                    }
                                }
                            });

            // A missing task still gets a handle, so callers can always call cancel without a null
            // check.
            if (task == null) {
                return Cancellable.DO_NOTHING;
            }
            return new Cancellable() {
                @Override
                public void cancel() {
                    task.cancel();
                }
            };
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return Cancellable.DO_NOTHING;
        }
    }

    public HimekaidouConfig getConfig() {
        return config;
    }

    /**
     * 上传本地文件
     *
     * @param file      本地文件
     * @param objectKey 上传到远程的文件目录和文件名
     * @param attach    是否以附件方式下载 否则直接在浏览器打开
     */
    public Cancellable putObject(
            File file, String objectKey, boolean attach,
            Callback<String> callback) {

        // With attach set, a Content-Disposition carrying the local file name makes browsers
        // download the object rather than display it.
        ObjectMetadata metaData = new ObjectMetadata();
        if (attach) {
            metaData.setContentDisposition("attachment; filename=\"" + file.getName() + "\"");
        }
        // File.lastModified returns 0 for a missing file, which gives the epoch as the date.
        metaData.setLastModified(new Date(file.lastModified()));

        // The request reads the file from its absolute path when the SDK performs the upload.
        PutObjectRequest putObjectRequest =
                new PutObjectRequest(
                        config.getBucketName(), objectKey, file.getAbsolutePath(), metaData);

        return upload(putObjectRequest, callback);
    }

    /**
     * 上传本地文件
     *
     * @param absolutePath 本地文件绝对路径
     * @param remoteDir    上传到远程的目录 {@code ""} 或 {@code /} 表示根目录
     * @param objectName   上传到远程的文件名
     *                     <ul>
     *                     <li>{@code abc.jpg}</li>
     *                     <li>{@code cde/abc.jpg}</li>
     *                     <li>{@code /def/xyz/abc.jpg}</li>
     *                     <li>{@code ""} 和 {@code /} 表示以自动 uuid 生成的文件名</li>
     *                     </ul>
     */
    public Cancellable uploadFile(
            final String absolutePath, String remoteDir, String objectName, final
    Callback<String> callback) {

        File localFile = new File(absolutePath);
        // Anything that is not an existing regular file, including a directory, fails through the
        // callback without any request being made.
        if (!localFile.isFile()) {
            callback.onFailure(new RuntimeException("本地文件不存在"));
            return Cancellable.DO_NOTHING;
        }

        String dirJoiner = "/";
        // A null directory means the bucket root. Slashes are trimmed from both ends so that the
        // join below adds exactly one separator.
        if (remoteDir == null) {
            remoteDir = "";
        } else {
            remoteDir = Utils.trimChar(remoteDir, '/');
        }
        if (objectName == null) {
            objectName = "";
        } else {
            objectName = Utils.trimChar(objectName, '/');
        }
        // An empty or all-slash name becomes a random UUID plus everything from the last dot of
        // the local path. For example, "/sdcard/pic.jpg" gives "<uuid>.jpg".
        if (objectName.isEmpty()) {
            // uuid 生成文件名，并且继承之前的扩展名
            objectName = UUID.randomUUID().toString();
            int dotIndex = absolutePath.lastIndexOf(".");
            if (dotIndex >= 0) {
                objectName += absolutePath.substring(dotIndex);
            }
        }

        // For example, a directory of "/a/b/" and a name of "/c.jpg" join as "a/b" + "/" +
        // "c.jpg", giving "a/b/c.jpg". With an empty directory, "/c.jpg" is trimmed to "c.jpg".
        String objectKey = Utils.trimChar(remoteDir + dirJoiner + objectName, '/');

        // Uploads through this method are never marked as attachments.
        boolean attach = false;

        // The wrapper must itself be a ProgressCallback, because upload finds progress support
        // through an instanceof check; a plain Callback wrapper would drop progress.
        if (callback instanceof ProgressCallback) {
            final ProgressCallback progressCallback = (ProgressCallback) callback;
            return putObject(localFile, objectKey, attach, new ProgressCallback<String>() {
                @Override
                public void onFailure(Exception e) {
                    // The original failure stays attached as the cause, and the message names the
                    // local path.
                    progressCallback.onFailure(new RuntimeException("上传失败：" + absolutePath, e));
                }

                @Override
                public void onSuccess(String result) {
                    progressCallback.onSuccess(result);
                }

                @Override
                public void onProgress(int currentSize, int totalSize) {
                    progressCallback.onProgress(currentSize, totalSize);
                }
            });
        }

        // The null checks let callers pass no callback once the file exists.
        return putObject(localFile, objectKey, attach, new Callback<String>() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(new RuntimeException("上传失败：" + absolutePath, e));
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 将 Byte 数组的内容上传到远程服务器
     *
     * @param bytes     byte 数组
     * @param objectKey 上传文件到远程的文件路径和文件名
     * @param attach    是否以附件形式下载
     */
    public Cancellable putObject(
            byte[] bytes, String objectKey, boolean attach,
            final Callback<String> callback) {
        // The metadata stays empty, so no Content-Disposition or modification date is sent for
        // byte uploads.
        ObjectMetadata metadata = new ObjectMetadata();

        PutObjectRequest putObjectRequest =
                new PutObjectRequest(config.getBucketName(), objectKey, bytes, metadata);
        return upload(putObjectRequest, callback);
    }

    /**
     * 将 Byte 数组的内容上传到远程服务器
     *
     * @param bytes      byte 数组
     * @param remoteDir  上传到远程的目录 {@code ""} 或 {@code /} 表示根目录
     * @param objectName 上传到远程的文件名 {@code ""} 和 {@code /} 表示以自动 uuid 生成的文件名
     *                   <ul>
     *                   <li>{@code abc.jpg}</li>
     *                   <li>{@code cde/abc.jpg}</li>
     *                   <li>{@code /def/xyz/abc.jpg}</li>
     *                   <li>{@code ""} 和 {@code /} 表示以自动 uuid 生成的文件名</li>
     *                   </ul>
     */
    public Cancellable uploadFile(
            byte[] bytes, String remoteDir, String objectName, final Callback<String>
            callback) {
        // Only null is rejected; an empty array goes on to upload an empty object.
        if (bytes == null) {
            callback.onFailure(new RuntimeException("上传内容为空"));
            return Cancellable.DO_NOTHING;
        }

        final String dirJoiner = "/";
        if (remoteDir == null) {
            remoteDir = "";
        } else {
            remoteDir = Utils.trimChar(remoteDir, '/');
        }
        if (objectName == null) {
            objectName = "";
        } else {
            objectName = Utils.trimChar(objectName, '/');
        }
        // With no local path there is no extension to keep, so a generated name is a bare UUID.
        if (objectName.isEmpty()) {
            objectName = UUID.randomUUID().toString();
        }

        // Joined and trimmed in the same way as the file variant of uploadFile.
        final String objectKey = Utils.trimChar(remoteDir + dirJoiner + objectName, '/');

        boolean attachment = false;

        // Wrapped as a ProgressCallback for the same reason as in the file variant, so upload
        // still detects progress support.
        if (callback instanceof ProgressCallback) {
            final ProgressCallback progressCallback = (ProgressCallback) callback;
            return putObject(bytes, objectKey, attachment, new ProgressCallback<String>() {
                @Override
                public void onFailure(Exception e) {
                    // Failures are labelled with the object key, since there is no local path to
                    // name.
                    progressCallback.onFailure(new RuntimeException("上传失败：" + objectKey, e));
                }

                @Override
                public void onSuccess(String result) {
                    progressCallback.onSuccess(result);
                }

                @Override
                public void onProgress(int currentSize, int totalSize) {
                    progressCallback.onProgress(currentSize, totalSize);
                }
            });
        }

        return putObject(bytes, objectKey, attachment, new Callback<String>() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(new RuntimeException("上传失败：" + objectKey, e));
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
