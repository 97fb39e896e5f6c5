/*
 * Converts between dp, sp and pixels using densities cached from the app's resources, reports
 * screen, window-frame and view sizes, looks up resource ids by name, reads text assets, builds a
 * map from a city asset and writes a private data file. A static initializer fills the shared
 * density, font-scale and DisplayMetrics fields on first use of the class, so ApplicationConfig's
 * context and resources must be set before any method here is called. Methods without a Context
 * argument read those cached values, while getScreenWidth and getScreenHeight query the display
 * again through the given Context.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WindowUtils {
    private static float fontScale;
    // 屏幕尺寸
    public static DisplayMetrics dm = new DisplayMetrics();
    private static final String ID = "id";
    private final static String STRING = "string";
    private final static String DRAWABLE = "drawable";
    private final static String COLOR = "color";

    private static float scale;

    /**
     * Declared before the static block so it is already assigned when that block calls
     * getDefaultDisplay on it, since static initializers run in text order.
     */
    private static WindowManager wm = (WindowManager) ApplicationConfig.context
            .getSystemService(Context.WINDOW_SERVICE);

    static {
        scale = ApplicationConfig.resouce.getDisplayMetrics().density;
        fontScale = ApplicationConfig.resouce.getDisplayMetrics().scaledDensity;
        wm.getDefaultDisplay().getMetrics(dm);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float spValue) {
        // Adding 0.5 before the int cast rounds non-negative input to the nearest pixel: 10 at
        // density 2.0 gives 20.5, cast to 20, and 7 at density 1.5 gives 11.0, cast to 11.
        return (int) (spValue * scale + 0.5f);
    }

    public static String getAssetsFileContent(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        StringBuilder sb = null;
        try {
            InputStreamReader isr = new InputStreamReader(
                    ApplicationConfig.resouce.getAssets().open(fileName));
            BufferedReader br = new BufferedReader(isr);
            sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so the result is all lines joined with nothing
            // between them; an empty asset gives an empty string, a missing asset or read error
            // gives null.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    public static HashMap<String, String> getCityCode(String fileName) {
        String result = getAssetsFileContent(fileName);
        try {
            if (!TextUtils.isEmpty(result)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("city")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("city");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        String codeMap = jsonArray.getString(i);
                        String[] maps = codeMap.split("_");
                        // Each entry is split on underscores and stored with its second part as
                        // key and its first part as value, so "A_B" maps B to A; an entry with no
                        // underscore throws, and the catch then returns null for the whole map.
                        hashMap.put(maps[1], maps[0]);
                    }
                }
                // Content without a "city" array still returns an empty map, whereas empty or
                // unreadable content returns null.
                return hashMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getColorResId(String resourceName) {
        return getResId(COLOR, resourceName);
    }

    public static int[] getDisplayWidthAndHeight(Activity act) {
        Rect outRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int top = outRect.top;
        int[] widthAndHeight = getScreenWidthAndHeight();
        int display[] = new int[2];
        display[0] = widthAndHeight[0];
        // Subtracts the visible frame's top from the cached screen height, e.g. 1920 minus a top
        // of 72 gives 1848; the width is passed through unchanged.
        display[1] = widthAndHeight[1] - top;
        return display;
    }

    public static int getDrawableResId(String resourceName) {
        return getResId(DRAWABLE, resourceName);
    }

    public static int getIDResId(String resourceName) {
        return getResId(ID, resourceName);
    }

    private static int getResId(String type, String resourceName) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(resourceName)) {
            return -1;
        }
        // getIdentifier returns 0 when no resource matches, which callers can tell apart from the
        // -1 returned above for empty input.
        return ApplicationConfig.resouce.getIdentifier(resourceName, type,
                ApplicationConfig.context.getPackageName());
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int[] getScreenWidthAndHeight() {
        int display[] = new int[2];
        display[0] = dm.widthPixels;
        display[1] = dm.heightPixels;
        return display;
    }

    public static int getStringResId(String resourceName) {
        return getResId(STRING, resourceName);
    }

    /**
     * 获取 title bar 的 高度
     */
    public static int[] getTitleWidthAndHeight(Activity act) {
        Rect outRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int top = outRect.top;
        int[] widthAndHeight = getScreenWidthAndHeight();
        int display[] = new int[2];
        display[0] = widthAndHeight[0];
        display[1] = top;
        return display;
    }

    public static int[] getViewWidhAndHeight(View view) {
        // A size-0 UNSPECIFIED spec lets the view report its own desired size with no parent
        // limit, and replaces any earlier measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int size[] = new int[2];
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 备份数据
     */
    public static void setDataFileContent(String fileName, String content) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The old file is removed before MODE_PRIVATE creates it again; getBytes uses the platform
        // default charset.
        ApplicationConfig.context.deleteFile(fileName);
        FileOutputStream fos;
        try {
            fos = ApplicationConfig.context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int sp2px(float spValue) {
        // Same rounding as dip2px, but using the font scale, so the user's text-size setting
        // changes the result.
        return (int) (spValue * fontScale + 0.5f);
    }
}
