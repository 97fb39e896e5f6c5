/*
 * Sets up the EasyPrefs Prefs singleton with a private file named after the package and the
 * default-shared-preference option on; this must run before Prefs is used.
 */
package com.lanvitor.app.yizhihuan.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.pixplicity.easyprefs.library.Prefs;

public class PrefsWrapper {
  public static void init(Context context) {
    new Prefs.Builder()
        .setContext(context)
        .setMode(ContextWrapper.MODE_PRIVATE)
        .setPrefsName(context.getPackageName())
        .setUseDefaultSharedPreference(true)
        .build();
  }
}
