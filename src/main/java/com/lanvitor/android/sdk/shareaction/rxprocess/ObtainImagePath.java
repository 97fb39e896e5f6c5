/*
 * Rx mapping step that turns an image reference string into an ImageModel carrying both the
 * original string and a local file path. The prefix decides the source. A leading slash is used as
 * a path as is, and http URLs are downloaded into a temp file named from
 * ShareFileUtil.getImgMd5Name. File URIs become absolute paths, and anything else is parsed as a
 * drawable resource id and saved to disk. A failed download or resource decode yields an empty
 * local path instead of an exception.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareOkHttpClient;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
public class ObtainImagePath implements Function<String, ImageModel> {

    @Override
    public ImageModel apply(String s) throws Exception {
        ImageModel imageModel;
        // Empty input keeps the empty value as both the original string and the local path.
        if (TextUtils.isEmpty(s)) {
            imageModel = new ImageModel(s, s, "", null);
        } else if (s.startsWith("/")) {
            imageModel = new ImageModel(s, s, "", null);
        } else if (s.startsWith("http")) {
            String imageLocalPath = obtainImageFromHttp(s);
            imageModel = new ImageModel(s, imageLocalPath, "", null);
        } else if (s.startsWith("file")) {
            File file = new File(URI.create(s));
            imageModel = new ImageModel(s, file.getAbsolutePath(), "", null);
        } else {
            String imageLocalPath = obtainImageFromResID(s);
            imageModel = new ImageModel(s, imageLocalPath, "", null);
        }
        return imageModel;
    }

    private String obtainImageFromHttp(String s) {
        // The temp file name derives from the URL, so a repeated URL finds the existing file and
        // skips the network.
        String localPath = ShareFileUtil.getImageTmpPath(ShareEngine.getContext(), ShareFileUtil.getImgMd5Name(s));
        if (ShareFileUtil.checkFileExist(localPath)) {
            return localPath;
        } else {
            // 同步下载图片
            Request request = new Request.Builder().url(s).build();
            try {
                OkHttpClient okHttpClientInstance = ShareOkHttpClient.getOkHttpClientInstance();
                // The request executes synchronously on the calling thread, so this step has to
                // run off the main thread.
                Response response = OkHttp3Instrumentation.newCall(okHttpClientInstance, request).execute();
                final ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    InputStream inputStream = body.byteStream();
                    return ShareFileUtil.saveImage(ShareEngine.getContext(), inputStream, ShareFileUtil.getImgMd5Name(s));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-success response, a null body or an IOException.
        return "";
    }

    private String obtainImageFromResID(String s) {
        try {
            // A non-numeric string throws NumberFormatException here and, like any other failure
            // in this block, returns an empty path.
            int id = Integer.parseInt(s);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), id);
            return ShareFileUtil.saveImage(ShareEngine.getContext(), bitmap, ShareFileUtil.getImgMd5Name(s));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
