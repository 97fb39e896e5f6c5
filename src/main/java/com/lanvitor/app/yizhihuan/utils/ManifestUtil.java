/*
 * Reads one application meta-data entry from the manifest as a string and returns null when the
 * entry or the whole bundle is missing.
 */
package com.lanvitor.app.yizhihuan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;

/**
 * Manifest相关的工具类
 */
public final class ManifestUtil {

    /**
     * 从Manifest获取meta值
     * @param context {@link Context}
     * @param name meta名称
     * @return meta对应值
     */
    public static String getMeta(@NonNull Context context, String name) {
        String resultString = null;
        Bundle metaData;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed, otherwise appInfo.metaData is not filled in.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is rethrown unchecked, while any other exception is printed and
            // returns null.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Object value = metaData != null ? metaData.get(name) : null;
        if (null != value) {
            // toString makes non-string meta values into text; an integer meta value 5, for
            // example, becomes "5".
            resultString = value.toString();
        }

        return resultString;
    }

    private ManifestUtil() {
        throw new UnsupportedOperationException();
    }

}
