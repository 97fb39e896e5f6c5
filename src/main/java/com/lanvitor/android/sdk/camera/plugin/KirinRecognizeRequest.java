/*
 * Runs photo recognition off the main thread and reports the outcome through Router.invokeCallback
 * under the caller's request code. The image path is mapped through OCRUtils.recognizePhoto on an
 * IO thread, and the result is delivered on the main thread. On any error, including one thrown
 * during recognition, the callback gets a map holding only success=false, with no error detail.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.utils.OCRUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class KirinRecognizeRequest {

    /**
     * The Disposable returned by subscribe is discarded, so nothing here can cancel the request
     * once started.
     */
    @SuppressLint("CheckResult")
    public static void recognize(final Context ctx, final int requestCode, String imagePath, final String imageType) {

        Observable.just(imagePath)
                .map(new Function<String, HashMap<String, Object>>() {
                    @Override
                    public HashMap<String, Object> apply(String photoPath) throws Exception {
                        // The returned map reaches the callback unchanged; a null return makes
                        // RxJava 2 raise an error, which routes to the failure branch.
                        return OCRUtils.recognizePhoto(photoPath, imageType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    @Override
                    public void accept(HashMap<String, Object> recognizeResult) throws Exception {
                        Router.invokeCallback(requestCode, recognizeResult);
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
