/*
 * Treats a fragment as alive when it is non-null and not detached.
 */
package com.lanvitor.android.jarvis.webview.util;

import androidx.fragment.app.Fragment;

public class FragmentUtil {

    public static boolean isFragmentAlive(Fragment fragment) {
        if (fragment == null) {
            return false;
        } else {
            return !fragment.isDetached();
        }
    }
}
