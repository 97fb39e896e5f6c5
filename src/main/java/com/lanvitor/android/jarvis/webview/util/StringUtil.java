/*
 * Helpers for URLs and bundle file names. compareBundle and compareBundleName read a bundle name
 * as dot-separated parts, with the second part as the name. Through getBundleVersion, the middle
 * parts form the version, or, for beta/rc builds, the text after the first dash. Both return 1 or
 * 0 instead of a boolean. The scheme checks are plain prefix tests.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.text.TextUtils;

public class StringUtil {
    public static String getProtocol(String host) {
        if (TextUtils.isEmpty(host)) return null;
        String url = "scheme" + "://" + host + "/jarvisWebviewNavigation";
        return url;
    }
    public static boolean isHttp(String url) {
        if (!TextUtils.isEmpty(url) && url.length() >= 2) {
            return url.toLowerCase().startsWith("http");
        }
        return false;
    }

    /**
     * check the incoming bundle newer than local bundle
     * @return 1 to update, 0 when no update is needed
     */
    public static int compareBundle(String localBundle, String newBundle){
        try {
            // With no local bundle, any incoming one counts as an update; an empty incoming name
            // means no update.
            if (TextUtils.isEmpty(localBundle)){
                return 1;
            }
            if (TextUtils.isEmpty(newBundle)){
                return 0;
            }
            String localVersion = getBundleVersion(localBundle);
            String newVersion = getBundleVersion(newBundle);

            String localVersions[] = localVersion.split("\\.");
            String newVersions[] = newVersion.split("\\.");
            boolean localPrerelease = localVersion.startsWith("rc") || localVersion.startsWith("beta");
            boolean newPrerelease = newVersion.startsWith("rc") || newVersion.startsWith("beta");
            //both prerelease
            if (localPrerelease && newPrerelease) {
                //beta.111 -> rc.112
                if (!TextUtils.equals(localVersions[0],newVersions[0])){
                    return 1;
                }
                // The second dot part is the build number, so local "beta.111" and new "beta.112"
                // give 1. A missing or non-numeric part throws, and the catch below returns 0.
                Long localNum = Long.valueOf(localVersions[1]);
                Long newNum = Long.valueOf(newVersions[1]);
                if (newNum > localNum){
                    return 1;
                }else {
                    return 0;
                }

            }
            //local is prerelease
            else if (localPrerelease) {
                // A switch between prerelease and release, in either direction, always counts as
                // an update.
                return 1;
            }
            //new is prerelease
            else if (newPrerelease) {
                return 1;
            }
            // Compares only the segments that both versions have.
            int len = localVersions.length;
            if (newVersions.length < localVersions.length) {
                len = newVersions.length;
            }
            int c = 0;
            // The first differing segment decides, comparing numbers rather than text: local
            // "1.2.3" and new "1.2.10" give c=1 at i=2.
            for (int i = 0; i < len; i++) {
                int localInt = Integer.valueOf(localVersions[i]);
                int newInt = Integer.valueOf(newVersions[i]);
                if (newInt > localInt) {
                    c = 1;
                    break;
                } else if (newInt < localInt) {
                    c = -1;
                    break;
                }
            }
            if (c > 0) {
                return 1;
            }
            // An equal prefix with more segments counts as newer: "1.2" to "1.2.1" gives 1, while
            // "1.2.1" to "1.2" gives 0.
            if (newVersions.length > localVersions.length && c == 0) {
                return 1;
            }
            return 0;
        }catch (Exception e){
            // Any parse failure, including an empty version from an unexpected name, means no
            // update.
            return 0;
        }
    }

    /**
     * check the bundle is the same with current local bundle
     */
    public static int compareBundleName(String sourceBundle, String bundle){
        if (TextUtils.isEmpty(sourceBundle)){
            return 0;
        }
        if (TextUtils.isEmpty(bundle)){
            return 0;
        }
        String[] sourceBundleNames = sourceBundle.split("\\.");
        String[] bundleNames = bundle.split("\\.");
        if (sourceBundleNames.length < 2 || bundleNames.length <2){
            return 0;
        }
        // Compares the second dot-separated part, so "app.home.1.0.zip" and "app.home.2.0.zip"
        // both give "home" and return 1.
        String sourceBundleName = sourceBundle.split("\\.")[1];
        String bundleName = bundle.split("\\.")[1];
        if (TextUtils.isEmpty(sourceBundleName) || TextUtils.isEmpty(bundleName)){
            return 0;
        }

        if (sourceBundleName.equals(bundleName)){
            return 1;
        }

        return 0;
    }

    /**
     *
     * @param bundleName [bundleName]-[bundleVersion].zip
     */
    private static String getBundleVersion(String bundleName){

        StringBuilder versionStr = new StringBuilder();
        // A name containing "beta" or "rc" anywhere takes its second dash-separated piece minus
        // ".zip", so "x.home-beta.112.zip" gives "beta.112". With no dash, the result is empty.
        if (bundleName.contains("beta") || (bundleName.contains("rc"))) {
            String[] bundles = bundleName.split("-");
            if (bundles.length >= 2) {
                versionStr.append(bundles[1].replace(".zip",""));
            }
        }
        else {
            String[] numberAlpfa = bundleName.split("\\.");
            for (int i = 0; i < numberAlpfa.length; i++) {
                // Drops the first two parts and the last one, joining the rest with dots:
                // "app.home.1.2.3.zip" gives "1.2.3".
                if (i == 0 || i == 1 || i == numberAlpfa.length - 1) {
                    continue;
                } else {
                    versionStr.append(numberAlpfa[i]);
                    if (i != numberAlpfa.length - 2) {
                        versionStr.append(".");
                    }
                }
            }
        }
        return versionStr.toString();
    }

    public static String getBundleDir(String bundle){
        // Removes every ".zip" occurrence, not only a trailing one.
        return bundle.replace(".zip","");
    }

    public static String getBundleName(String bundleName){
        String arrs[] = bundleName.split("\\.");
        if(arrs.length<2){
            // Uses the same second-part rule as compareBundleName, returning "" when the name has
            // no dot.
            return "";
        }
        return arrs[1];
    }
    public static boolean isAppSchemeUri(String uri) {
        return uri.startsWith("android-app://");
    }

    public static boolean isIntentSchemeUri(String uri) {
        return uri.startsWith("intent://");
    }

    public static boolean isJockeySchemeUri(String uri) {
        return uri.startsWith("jockey://");
    }
}
