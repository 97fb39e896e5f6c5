/*
 * Uploads a local image on an IO thread through UploadUtils and reports the outcome to
 * Router.invokeCallback under the caller's request code on the main thread. On success the string
 * the upload returns is sent as data.imageUrl. Any failure sends only success false.
 */
package com.lanvitor.android.sdk.camera.plugin.ocr;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.utils.UploadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步照片到麒麟
 */

public class KirinUploadRequest {

    /**
     * The subscription is not kept, so an upload cannot be cancelled from here once it starts.
     */
    @SuppressLint("CheckResult")
    public static void upload(final Context context, final int requestCode, final String imagePath) {
        // In RxJava 2 a null imagePath makes just throw NullPointerException in the caller instead
        // of reaching the error callback.
        Observable.just(imagePath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Uses the captured imagePath, the same value just emitted. A null return
                        // is an error in RxJava 2 and goes to the failure consumer.
                        return UploadUtils.syncPutObjectFromFile(imagePath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String kirinImagePath) throws Exception {
                        Map<String, Object> result = new HashMap<>();
                        result.put("success", true);

                        Map<String, String> data = new HashMap<>();
                        data.put("imageUrl", kirinImagePath);
                        result.put("data", data);
                        // Result shape: success true, and data holding imageUrl.
                        Router.invokeCallback(requestCode, result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Map<String, Object> error = new HashMap<>();
                        error.put("success", false);
                        // The error map carries no message or cause; the throwable is dropped.
                        Router.invokeCallback(requestCode, error);
                    }
                });
    }

}
