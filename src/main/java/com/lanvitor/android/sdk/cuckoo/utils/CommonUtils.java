/*
 * Static helpers used by the Cuckoo SDK for bitmap work, logging, regex extraction, thread checks
 * and UI requests. The bitmap helpers form a chain: mergeBitmap stacks two images at the real
 * screen width from DeviceInfoCollector, bm2byte turns a bitmap into PNG bytes, and getBitMBitmap
 * decodes one from a file path. Loading and toast display are not drawn here; they are sent as
 * RouteIntent requests through Router with a small parameter map. isIgnore asks the "pageTrack"
 * plugin registered with Cuckoo whether the current page is excluded.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.collect.plugin.StackPlugin;
import com.lanvitor.android.sdk.cuckoo.utils.log.CuckooLog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class CommonUtils {

    /**
     * Throwing from the only constructor blocks creating an instance, even through reflection, so
     * the class is used only through its static methods.
     */
    private CommonUtils() throws Exception {
        throw new IllegalAccessException("can't init me");
    }

    public static void onEvent(String flag) {
        MobStat.onEvent(flag);
    }

    /**
     * Returns a new ARGB_8888 bitmap with bitmap0 on top and bitmap1 below, both at the real
     * screen width; returns null if either input is null or recycled.
     */
    public static Bitmap mergeBitmap(Bitmap bitmap0, Bitmap bitmap1, Context context) {

        if (bitmap0 == null || bitmap0.isRecycled() || bitmap1 == null || bitmap1.isRecycled()) {
            return null;
        }
        int mWidth = DeviceInfoCollector.getRealScreenSize(context).x;

        // Each bitmap whose width differs from the screen width is rescaled to it, keeping its
        // aspect ratio.
        if (bitmap0.getWidth() != mWidth) {
            // Height keeps the aspect ratio: a 540x960 bitmap on a 1080-wide screen gives 960 /
            // 540 * 1080 = 1920.
            int newHeight = (int) (bitmap0.getHeight() * 1.0f / bitmap0.getWidth() * mWidth);
            bitmap0 = Bitmap.createScaledBitmap(bitmap0, mWidth, newHeight, true);
        }
        if (bitmap1.getWidth() != mWidth) {
            int newHeight = (int) (bitmap1.getHeight() * 1.0f / bitmap1.getWidth() * mWidth);
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, mWidth, newHeight, true);
        }

        // Canvas height is the sum of the two scaled heights, so the images sit edge to edge with
        // no gap or overlap.
        int mHeight = bitmap0.getHeight() + bitmap1.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);

        Rect src0 = new Rect(0, 0, bitmap0.getWidth(), bitmap0.getHeight());
        Rect src1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());

        Rect dst0 = new Rect(0, 0, bitmap0.getWidth(), bitmap0.getHeight());
        // bitmap1 is drawn starting at bitmap0's height, directly under the first image.
        Rect dst1 = new Rect(0, bitmap0.getHeight(), mWidth, mHeight);
        cv.drawBitmap(bitmap0, src0, dst0, null);
        cv.drawBitmap(bitmap1, src1, dst1, null);

        return newBitmap;
    }

    /**
     * Always returns an array: for a null or recycled bitmap nothing is compressed and the result
     * is empty. PNG is lossless, so the quality argument of 100 has no effect.
     */
    public static byte[] bm2byte(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null && !bm.isRecycled()) {
            //用于保存bitmap的压缩数据
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        byte[] bytes = baos.toByteArray();

        return bytes;
    }

    /**
     * Null or empty messages are dropped; the rest go to CuckooLog at verbose level with the
     * "cuckoo" tag.
     */
    public static void log(String s) {
        if (!TextUtils.isEmpty(s)) {
            CuckooLog.v("cuckoo", s);
        }
    }

    /**
     * Asks the "wirelessLoading" route to show a waiting icon with msg as its text; hideLoading
     * sends the matching "hide" action.
     */
    public static void showLoading(Context context, String msg) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("icon", "waiting");
        params.put("text", msg);
        Router.start(context, RouteIntent.createWithParams("wirelessLoading", "show", params));
    }

    public static void hideLoading(Context context) {
        Router.start(context, RouteIntent.createWithParams("wirelessLoading", "hide", new HashMap<String, Object>(0)));
    }

    /**
     * True only when called on the thread that owns the main Looper.
     */
    public static boolean isInMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 获取group(1)的匹配内容
     * @param content 要匹配的原文本
     * @param regex 正则表达式(含group(1))
     * @return 返回匹配的内容,否则为空串
     */
    public static String getSubUtilSimple(String content, String regex) {
        String subContent = "";
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(regex)){
            // The regex must contain at least one capture group, or group(1) throws. Only the
            // first match is used; the loop breaks at once. Example: content "id=42;" with regex
            // "id=(\d+)" gives "42".
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                subContent = matcher.group(1);
                break;
            }
        }
        return subContent;
    }

    /**
     * Decodes the image file at urlpath with the given options, or returns null if the file cannot
     * be opened or read. The stream is closed in finally whether or not decoding succeeds.
     */
    public static Bitmap getBitMBitmap(String urlpath, BitmapFactory.Options options) {
        Bitmap map = null;
        FileInputStream in = null;
        try {
            File pictureFile = new File(urlpath);

            in = new FileInputStream(pictureFile);
            // When options.inJustDecodeBounds is set, the decoder only fills in the size fields of
            // options and returns null.
            map = NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);

            return map;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Looks up the plugin registered under the code "pageTrack", casts it to StackPlugin, and
     * returns its own ignore check.
     */
    public static boolean isIgnore(){
        StackPlugin stackPlugin = (StackPlugin)Cuckoo.getPluginManager().getPluginByCode("pageTrack");
        return stackPlugin.checkIsInIgnore();
    }

    /**
     * Uses the application context, so the toast request does not depend on the caller's Activity.
     */
    public static void showToast(Context context, String text) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("text", text);
        params.put("duration", 200);
        Router.start(context.getApplicationContext(),
                RouteIntent.createWithParams("wirelessToast", "open", params));
    }
}
