package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers of the inspection screens: photo file names and saving, the storage check, the
 * screen size, a scrollable text field, and Bluetooth.
 */
public class Utils {

    private static final Random RANDOM = new Random();

    /** A new file name for a picture: the time to the millisecond and a random suffix. */
    public static String getFolderName() {
        // 17 time digits then 0 to 999 unpadded, so names are 18 to 20 characters; two calls in
        // one millisecond can repeat a name.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + RANDOM.nextInt(1000);
    }

    /** Saves the bitmap as JPEG at the given quality, turned by degree, creating the folders. */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, int quality, int degree, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        Bitmap out = bitmap;
        // A rotation creates a second bitmap; the caller's bitmap is left unchanged.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File file = new File(path);
        // The mkdirs result is not checked; a missing folder surfaces as the stream's IOException
        // and false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality runs 0 to 100; compress returns false when encoding fails.
            return out.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether external storage is mounted; tells the user when it is not. */
    public static boolean checkSDCardStatus(Activity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        Toast.makeText(activity, "SD卡不可用，照片无法保存", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** Whether the text of the field is taller than the field, so that it scrolls vertically. */
    public static boolean canVerticalScroll(EditText editText) {
        // Before the first layout there is no Layout, so nothing counts as scrollable.
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Text height minus the height inside the padding, e.g. 600 − 400 = 200 px of scroll.
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // True while there is room to scroll in either direction. Shorter text gives a negative
        // difference, which yields false at scrollY 0.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static DisplayMetrics a(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // False on devices without a Bluetooth adapter.
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the system to switch Bluetooth on. */
    public static void openBlueTooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
