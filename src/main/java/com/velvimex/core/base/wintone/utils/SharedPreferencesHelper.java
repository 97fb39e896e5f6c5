package com.velvimex.core.base.wintone.utils;

import android.content.Context;

/**
 * Settings of the OCR camera, kept in their own preference file.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "wintone_settings";

    public static int getInt(Context context, String key, int defValue) {
        // The file is private to this app; defValue comes back when the key is absent.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
