/*
 * Static helpers used by the scan SDK's screens. analyzeBitmap decodes a picture file with zxing
 * and reports through AnalyzeCallback, and getImageAbsolutePath turns a picked picture's uri into
 * the path it needs. parseCode routes a scanned string by its prefix to the operator's protocol
 * handler, a FetchCarIdTask or ResultActivity, with showError covering the empty case.
 * isLightEnable acts only while CameraManager holds an open camera, and getJSON reuses one lazily
 * created OkHttpClient across calls.
 */
package com.lanvitor.android.sdk.scanguy;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.scanguy.camera.CameraManager;
import com.lanvitor.android.sdk.scanguy.task.FetchCarIdTask;
import com.lanvitor.android.sdk.scanguy.view.ResultActivity;
import com.lanvitor.android.sdk.scanguy.view.ScanActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The scan SDK's helpers: decoding a picture file, the torch, the car-code query and what a scanned
 * code leads to.
 */
public class SGUtils {

    /**
     * analyzeBitmap calls these on the caller's own thread, because decoding runs synchronously
     * inside it.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * Stays null until the first getJSON call.
     */
    private static OkHttpClient sClient;

    /**
     * Reads the code in the picture file (scaled to at most 1280 px a side first).
     */
    public static void analyzeBitmap(String path, AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's dimensions and allocates no pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division gives the factor. A 4000x3000 picture gives 3, which the decoder rounds
        // down to a power of two, 2, so it decodes at about 2000x1500. Anything under 2560 px on
        // its long side gives 1, which is full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a missing or undecodable file, so bad paths end here.
        if (bitmap == null) {
            callback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel in row-major order, which RGBLuminanceSource converts to
        // luminance.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // A MultiFormatReader without hints tries all its formats. decode throws when it finds
            // no code, and the catch turns that into onAnalyzeFailed.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            callback.onAnalyzeSuccess(bitmap, result.getText());
        } catch (Exception e) {
            callback.onAnalyzeFailed();
        }
    }

    /**
     * The file path of a picked picture's content or file uri.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A null uri gives a null path.
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Content uris are resolved through the media store's DATA column. Try-with-resources
        // closes the cursor, and a null cursor skips the body.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // When the query returns no row, this falls back to the uri's path part.
        return uri.getPath();
    }

    /**
     * Turns the scan camera's torch on or off.
     */
    public static void isLightEnable(boolean isEnable) {
        // CameraManager.get() is null before init, and getCamera is null outside
        // openDriver..closeDriver, so the torch changes only while the scan camera is open.
        Camera camera = CameraManager.get() == null ? null : CameraManager.get().getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isEnable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public static void showError(Activity activity) {
        if (activity != null) {
            // When the activity is null, nothing is shown.
            FCToast.toast(activity, "无法识别该二维码", 0, 0);
        }
    }

    /**
     * GETs the url with the user's token; the body, or null when the call fails.
     */
    public static String getJSON(String url, String token) {
        // The client is created on the first call and reused by every later request.
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(token)) {
            // The token header is sent only when the token is non-empty.
            builder.header("Lanvitor-Security-Token", token);
        }
        // Try-with-resources closes the response. A non-2xx status or a missing body yields null,
        // the same as a failed call.
        try (Response response = sClient.newCall(builder.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            // I/O errors also give null, so callers only need to test for null.
            return null;
        }
    }

    public static void jumpToScan(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    /**
     * An app protocol opens in the app, a web address is looked up as a car's code (FetchCarIdTask),
     * any other text is shown as it is.
     */
    public static void parseCode(ScanGuySDK.IScanOperator operator, String code) {
        // An empty or null code goes to the error toast.
        if (TextUtils.isEmpty(code)) {
            showError(operator.getActivity());
        } else if (!TextUtils.isEmpty(operator.getAppScheme()) && code.startsWith(operator.getAppScheme() + "://")) {
            operator.goProtocol(code);
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            // The web address is handed to FetchCarIdTask together with the operator.
            new FetchCarIdTask(operator, code).execute();
        } else {
            Activity activity = operator.getActivity();
            // Any other text reaches ResultActivity under the extra key result_string.
            activity.startActivity(new Intent(activity, ResultActivity.class).putExtra("result_string", code));
        }
    }
}
