/*
 * Configures the Prefs library in private mode, named after the package, with the
 * default-shared-preference flag turned on; call it before other Prefs use.
 */
package com.belmera.project.utils;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

public class PrefsWrapper {

    public static void init(Context context) {
        new Prefs.Builder()
                .setContext(context)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(context.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
