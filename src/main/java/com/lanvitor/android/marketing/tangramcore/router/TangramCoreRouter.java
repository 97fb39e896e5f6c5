/*
 * Bridges router calls to file generation and deletion, and answers each call with a map passed to
 * Router.invokeCallback under the caller's callbackId. The map always carries "success"; it adds
 * "filePath" on success and "errorMsg" on failure. generateFile parses a JSON element list, then
 * hands it to TangramGenerator, which reports back through a result callback.
 */
package com.lanvitor.android.marketing.tangramcore.router;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由方法
 */
public class TangramCoreRouter {



    /**
     * The same result map is filled in by whichever branch finishes, so only one of the early
     * error, drawSucceed or drawFailed paths should report for a given callbackId.
     */
    public static void generateFile(final Context context, final int callbackId, String elements, int maxWidth, int maxHeight, boolean outputPhoto) {
        final Map<String, Object> result = new HashMap<>(3);
        // Rendering needs an Activity, so any other Context is rejected at once, before the JSON
        // is parsed.
        if (!(context instanceof Activity)) {
            result.put("success", false);
            result.put("errorMsg", "context should instanceof Activity");
            Router.invokeCallback(callbackId, result);
            return;
        }
        // A final copy that the anonymous callback below reads after drawing completes.
        final boolean addToAlbum = outputPhoto;

        // Gson turns the JSON array into ElementData objects; malformed JSON throws here, and no
        // callback is sent.
        List<ElementData> elementList = new Gson().fromJson(elements, new TypeToken<List<ElementData>>(){}.getType());

        TangramGenerator.getFile((Activity) context, new DynamicViewRoot(context), elementList, maxWidth, maxHeight, new TangramResultCallback<File>() {

            @Override
            public void drawSucceed(File file) {
                // The file is added to the album before the path is reported, so the caller hears
                // back only after that call returns.
                if (addToAlbum) {
                    AlbumUtils.addToAlbum(context, file.getPath());
                }
                result.put("success", true);
                result.put("filePath", file.getPath());
                Router.invokeCallback(callbackId, result);
            }

            @Override
            public void drawFailed(String msg) {
                result.put("success", false);
                result.put("errorMsg", msg);
                Router.invokeCallback(callbackId, result);
            }
        });
    }

    /**
     * A null path is treated as an empty path. A file that does not exist counts as success, so
     * deleting twice reports true both times. The reply echoes the path as given, including null.
     */
    public static void deleteFile(final Context context, int callbackId,String filePath) {
        File file = new File(filePath == null ? "" : filePath);
        boolean ret = true;
        if (file.exists()) {
            ret = file.delete();
        }
        final Map<String, Object> result = new HashMap<>(3);
        result.put("success", ret);
        result.put("filePath", filePath);
        Router.invokeCallback(callbackId, result);
    }



}
