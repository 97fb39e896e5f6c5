package com.velvimex.socialdetection.testsupport;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Test host: what ARouter's dex scan finds on a device. On a device LogisticsCenter.init lists the route
 * tables (com.alibaba.android.arouter.routes.*) from the APK's dex files and keeps their names in the
 * preferences file SP_AROUTER_CACHE; at a later start of the same version it loads them from there. A
 * Robolectric run has no dex files, so this writes that cache from the class path before ARouter.init runs;
 * ARouter then loads the tables itself (groups, providers, interceptors).
 */
public final class ARouterTables {
    private static final String PACKAGE = "com.alibaba.android.arouter.routes";

    private ARouterTables() {
    }

    public static void seed(Context context) throws Exception {
        Set<String> tables = new HashSet<>();
        // Only file: URLs (class directories) are scanned; route tables inside jars are skipped.
        java.util.Enumeration<URL> dirs = ARouterTables.class.getClassLoader().getResources(PACKAGE.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            String[] names = new File(url.toURI()).list();
            // File.list returns null when the path is not a readable directory, which counts as no
            // tables.
            for (String name : names == null ? new String[0] : names) {
                // Only the generated ARouter$$ classes are collected, stored as fully qualified
                // names.
                if (name.endsWith(".class") && name.startsWith("ARouter$$")) {
                    tables.add(PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        // The current versionName and versionCode are stored with the cache so that ARouter reads
        // it as the same version and loads the list.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // commit writes synchronously, so the cache exists before ARouter.init is called.
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", tables)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }
}
