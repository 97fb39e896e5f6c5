/*
 * Uploads a local image on an IO thread through UploadUtils.syncPutObjectFromFile and reports the
 * outcome on the main thread through Router.invokeCallback for the request code. Success yields a
 * map of success=true and data={imageUrl: url}. Any error yields only success=false, with no error
 * detail.
 */
package com.lanvitor.android.sdk.camera.plugin;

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

public class UploadImageRouter {

    /**
     * The Disposable is discarded, so the upload cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public static void upload(final Context ctx, final int requestCode, String imagePath) {

        Observable.just(imagePath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String imagePath) throws Exception {
                        // A null URL would make RxJava 2 raise an error, so the caller gets the
                        // failure map rather than a null imageUrl.
                        String imageUrl = UploadUtils.syncPutObjectFromFile(imagePath);
                        return imageUrl;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imageUrl) throws Exception {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("success", true);
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("imageUrl", imageUrl);
                        resultMap.put("data", dataMap);
                        Router.invokeCallback(requestCode, resultMap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("success", false);
                        Router.invokeCallback(requestCode, resultMap);
                    }
                });

    }
}
