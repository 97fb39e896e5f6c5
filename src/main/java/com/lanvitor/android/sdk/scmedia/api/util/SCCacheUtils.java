package com.lanvitor.android.sdk.scmedia.api.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class SCCacheUtils {

    public interface ResultCallback<T> {
        void onResultBack(@Nullable T result);
    }

    public static void getCover(final Context context, String videoUrl, long captureTime, final ResultCallback<Bitmap> resultCallback) {
        // Example: videoUrl "a b" with captureTime 1500 gives videoUrl=a+b&captureTime=1500. The
        // URL is built outside the try, so an encoding exception reaches the caller, whereas
        // getSurplusSize catches it.
        final String url = String.format(Locale.CHINA, "scc://getCover/scmedia_cache?videoUrl=%s&captureTime=%d", URLEncoder.encode(videoUrl), captureTime);
        try {
            Router.parse(url).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> stringObjectMap) {
                    // A missing entry passes null to the callback, and a value of another type
                    // fails the cast.
                    Bitmap bitmap = (Bitmap) stringObjectMap.get("bitmap");
                    resultCallback.onResultBack(bitmap);
                }
            });
        } catch (Exception e) {
            SCMediaLog.loge("scmedia-api", "getCover Route invoke error " + e.getMessage());
        }
    }

    public static void getSurplusSize(Context context, String videoUrl, final ResultCallback<Long> resultCallback) {
        try {
            final String url = String.format(Locale.CHINA, "scc://getSurplusSize/scmedia_cache?videoUrl=%s", URLEncoder.encode(videoUrl));
            Router.parse(url).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> stringObjectMap) {
                    Long surplusSize = (Long) stringObjectMap.get("surplusSize");
                    resultCallback.onResultBack(surplusSize);
                }
            });
        } catch (Exception e) {
            SCMediaLog.loge("scmedia-api", "getSurplusSize Route invoke error " + e.getMessage());
        }
    }

}
