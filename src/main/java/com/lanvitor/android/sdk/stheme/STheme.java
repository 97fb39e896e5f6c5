/*
 * Loads the theme color table from the stheme.json asset once, validates it against SThemeColor
 * and keeps it in a static map that every accessor reads. init parses the file, rejects a version
 * above getSdkThemeVersion, passes each key through checkColor, then requires every color due at
 * that version; the map is published only after all checks pass. getColorById turns a stored
 * string, plain or rgba(...), into a color int, while getTheme and getThemeAsync hand out the map
 * itself.
 */
package com.lanvitor.android.sdk.stheme;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.lanvitor.android.router.core.Router;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK和Android使用入口
 *
 */
public class STheme {

    public static int getSdkThemeVersion() {
        return 1;
    }

    /**
     * Requires the whole string to be rgba(r, g, b, a) with at most one space after each comma;
     * the alpha starts with 0 or 1 and may have decimals.
     */
    private static final Pattern RGBA_FUNCTION_PATTERN = Pattern.compile("rgba\\((\\d+),\\s?(\\d+),\\s?(\\d+),\\s?([0-1](\\.\\d+)?)\\)");
    private static final String COLOR_PREFIX = "#";

    /**
     * Null until init succeeds; then it holds every accepted key, version included, with its
     * string value.
     */
    private static Map<String, Object> map;

    /**
     * version is accepted as-is; any other key must equal some SThemeColor id whose minVersion is
     * no greater than the file's version, so a minVersion 2 key in a version 1 file is rejected,
     * as is an unknown key.
     */
    private static boolean checkColor(String key, int version) throws JSONException {
        if ("version".equals(key)) {
            return true;
        }
        boolean find = false;
        SThemeColor[] sThemeArr = SThemeColor.values();
        for (SThemeColor color : sThemeArr) {
            if ((color.getColorId().equals(key))) {
                if (color.getMinVersion() > version) {
                    throw new JSONException("版本是" + version + "的配置文件不应有key：" + key
                            + ",此key在最低版本：" + color.getMinVersion() + "要求提供，"
                            + "请升级配置文件版本号或删除此多余色值");
                } else {
                    find = true;
                    break;
                }
            }
        }
        if (!find) {
            throw new JSONException("配置文件不应有此key：" + key + "，不要在配置文件添加无关色值");
        }
        return true;
    }


    /**
     * 使用此方法获取颜色，SThemeColor.PrimaryColor.getColor()，getColor从map读取
     */
    public static int getColorById(String key) {
        // Needs a successful init and the key present in the map; a value that does not match the
        // rgba pattern goes to Color.parseColor unchanged.
        String colorStr = getTheme().get(key).toString();
        Matcher matcher = RGBA_FUNCTION_PATTERN.matcher(colorStr);
        if (matcher.matches()) {
            String rStr = Integer.toHexString(Integer.parseInt(matcher.group(1)));
            String gStr = Integer.toHexString(Integer.parseInt(matcher.group(2)));
            String bStr = Integer.toHexString(Integer.parseInt(matcher.group(3)));
            // The alpha is scaled and rounded: 0.5 gives 0.5*255+0.5 = 128, which is
            // "80". An rgba alpha of 0 therefore becomes transparent "00", and 1 becomes opaque "ff".
            String aStr = Integer.toHexString((int) (Double.parseDouble(matcher.group(4)) * 255 + 0.5));
            // Pads each part to two hex digits to build #AARRGGBB: rgba(255, 0, 16, 0.5) gives ff,
            // 00, 10 and 80, so the string is #80ff0010.
            if (rStr.length() == 1) {
                rStr = "0" + rStr;
            }
            if (gStr.length() == 1) {
                gStr = "0" + gStr;
            }
            if (bStr.length() == 1) {
                bStr = "0" + bStr;
            }
            if (aStr.length() == 1) {
                aStr = "0" + aStr;
            }
            colorStr = COLOR_PREFIX + aStr + rStr + gStr + bStr;
        }
        return Color.parseColor(colorStr);
    }

    public static Map<String, Object> getTheme() {
        return map;
    }

    public static void getThemeAsync(int callbackId) {
        Router.invokeCallback(callbackId, getTheme());
    }

    /**
     * 必须在主线程调用
     *
     * @param application
     */
    public static void init(Application application) {
        // Off the main thread or with a null application the call returns without loading; once
        // map is set, later calls also return early.
        if (!isInMainThread() || application == null) {
            return;
        }

        if (map != null) {
            return;
        }
        // Entries go into a local map that is published only at the end, so any validation failure
        // leaves map null.
        Map<String, Object> tempMap = new HashMap<>(16);
        try {
            InputStream inputStream = application.getResources().getAssets().open("stheme.json");
            String json = readAll(inputStream);
            if (json == null) {
                throw new RuntimeException("请在assets下配置stheme.json, ");
            }
            JSONObject jsonConfig = new JSONObject(json);
            int version = jsonConfig.getInt("version");
            // A file newer than the SDK is rejected, so raising a file's version also requires
            // getSdkThemeVersion to return at least that value.
            if (version > getSdkThemeVersion()) {
                throw new JSONException("当前配置文件版本为:" + version + ", 大于sdk版本：" + getSdkThemeVersion() + ", 请升级STheme版本");
            }
            //遍历读取方式
            Iterator<String> keysIter = jsonConfig.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                String value = jsonConfig.getString(key);
                if (checkColor(key, version)) {
                    tempMap.put(key, value);
                }
            }

            //检测color是否全部存在
            SThemeColor[] sThemeArr = SThemeColor.values();
            for (SThemeColor color : sThemeArr) {
                String colorId = color.getColorId();
                int minVersion = color.getMinVersion();
                // A color is required only if its minVersion is at or below the file's version.
                if (!tempMap.containsKey(colorId) && minVersion <= version) {
                    throw new JSONException("版本是" + version + "的配置文件缺失" + colorId + "，此色值在最低" + minVersion + "版本要求提供");
                }
            }

        } catch (Exception e) {
            // A missing asset, bad JSON and validation errors all surface as one unchecked
            // exception with the cause attached.
            throw new RuntimeException("请在assets下配置正确的stheme.json,", e);
        }

        map = tempMap;
    }

    private static boolean isInMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Decodes the stream as UTF-8 in 2048-char chunks; returns null on a read error, which init
     * treats as a failure. Closing the reader also closes the stream.
     */
    private static String readAll(final InputStream stream) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[2048];
        int red;
        Reader reader = null;
        try {
            reader = new InputStreamReader(stream, "UTF-8");
            while ((red = reader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, red);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


}
